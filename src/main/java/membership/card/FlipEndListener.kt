package membership.card

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

/** Ends a card flip: hides the face turned away and lets the item flip again. */
class FlipEndListener(
    private val flipOut: ConstraintLayout,
    private val item: MemberCardItem
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        flipOut.isVisible = false
        item.isFlipping = false
    }
}
