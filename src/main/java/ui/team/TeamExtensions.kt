package ui.team

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.Drawable
import com.belvolio.membershipportal.R
import com.belvolio.membershipportal.databinding.LayoutErrorBinding
import com.belvolio.membershipportal.domain.model.PortalUserData
import com.belvolio.membershipportal.ui.screens.error.ScreenError
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Loads the image at [url] into this view; an empty url leaves the view as it is. */
fun ImageView.loadImage(url: String) {
    if (url.isEmpty()) return
    Glide.with(this).load(url).into(this)
}

/** Loads the image at [url] as this view's background. */
fun View.loadBackground(url: String?) {
    if (url.isNullOrEmpty()) return
    Glide.with(this).load(url).into(object : CustomViewTarget<View, Drawable>(this) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }

        override fun onLoadFailed(errorDrawable: Drawable?) = Unit

        override fun onResourceCleared(placeholder: Drawable?) = Unit
    })
}

fun Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)

fun Int.toTintList(): ColorStateList = toColorStateList()

fun Int.toColor(): ColorStateList = toColorStateList()

fun Context.dpToPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

/** Starts the dialer with [phone] filled in. */
fun dialNumber(context: Context, phone: String) {
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** The same helpers for callers that reach them through one object. */
object ColorUtils {
    fun loadImage(view: ImageView, url: String) = view.loadImage(url)

    fun parseTint(color: Int): ColorStateList = color.toColorStateList()

    fun dial(context: Context, phone: String) = dialNumber(context, phone)
}

/**
 * A FastAdapter click listener that hands the clicked item to [onClick]; [consume] is what the
 * listener answers (true stops other listeners).
 */
class ClickListenerAdapter<I : IItem<*>>(
    private val onClick: (I) -> Unit,
    private val consume: Boolean
) : (View?, IAdapter<I>, I, Int) -> Boolean {
    override fun invoke(view: View?, adapter: IAdapter<I>, item: I, position: Int): Boolean {
        onClick(item)
        return consume
    }
}

/** Sets only the title: the named portal title when the first name is known, else the plain one. */
fun Toolbar.applyTeamColors(userData: PortalUserData) {
    title = userData.firstName.takeIf { it.isNotEmpty() }?.let { context.getString(R.string.membership_portal_title_named, it) }
        ?: context.getString(R.string.membership_portal_title)
}

/** Colours the activity's status bar with [color]. */
fun Activity.applyTheme(color: Int) {
    window.statusBarColor = color
}

fun MutableLiveData<ScreenError>.postError(error: ScreenError) = postValue(error)

fun LiveData<ScreenError>.observeError(owner: LifecycleOwner, onError: (ScreenError) -> Unit) =
    observe(owner) { onError(it) }

/** Shows the error view with the message for [error]; retry hides it and calls [onRetry]. */
fun LayoutErrorBinding.bindError(error: ScreenError, onRetry: () -> Unit) {
    root.visibility = View.VISIBLE
    errorMessage.setText(
        if (error == ScreenError.NETWORK) R.string.membership_portal_error_network
        else R.string.membership_portal_error_generic
    )
    errorRetryButton.setOnClickListener {
        root.visibility = View.GONE
        onRetry()
    }
}

/** A fragment's view binding, made from its view on first use and dropped with the view. */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            binding?.let { return it }
            val created = bind(thisRef.requireView())
            thisRef.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    binding = null
                }
            })
            binding = created
            return created
        }
    }
