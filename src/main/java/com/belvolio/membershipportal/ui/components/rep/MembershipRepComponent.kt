/*
 * Shows a membership rep's contact card. load maps the entry into a MembershipRep, parsing its
 * three hex colours, and sets it on the view model's live state. bindView observes that state and,
 * on each update, fills the photo, header, name, phone, extension and email views and tints the
 * card background. It also makes the phone number dial when tapped and the email open a mailto
 * intent.
 */
package com.belvolio.membershipportal.ui.components.rep

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.belvolio.membershipportal.databinding.ComponentRepBinding
import com.belvolio.membershipportal.ui.components.core.Component
import mapping.MembershipRepData
import holder.MembershipRep
import holder.MembershipRepViewModel
import ui.team.ColorUtils
import app.viewmodel.parseHexColor
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass

/**
 * Components sharing an entry id within the same owner get the same MembershipRepViewModel, since the
 * id is the view model key.
 */
class MembershipRepComponent(
  val entry: MembershipRepData
) : Component<ViewBinding>() {
  // The view model key is read once, when the component is created
  val viewModel: MembershipRepViewModel by entry.id.let { key ->
    lazy { getLazyViewModelForClass(MembershipRepViewModel::class, this, key = key).value }
  }

  override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding =
      ComponentRepBinding.inflate(inflater, parent, attachToParent)

  override fun bind(binding: ViewBinding) {
    bindView(binding as ComponentRepBinding)
  }

  override fun load() {
    // Setting value directly delivers synchronously, so load must run on the main thread, unlike a
    // postValue call.
    viewModel.liveState.value = entry.run {
      MembershipRep(
        header,
        repPhotoUrl,
        repName,
        repEmail,
        repPhone,
        repPhoneExt,
        backgroundColor.parseHexColor(),
        headerCopyColor.parseHexColor(),
        copyColor.parseHexColor()
      )
    }
  }

  fun bindView(binding: ComponentRepBinding) {
    viewModel.liveState.observe(
      getLifecycleOwner(),
      Observer { rep ->
        binding.run {
          membershipRepIvImage.run {
            // A missing photo URL is passed as an empty string rather than skipping the load.
            ColorUtils.loadImage(this, rep.repPhotoUrl ?: "")
          }

          // The background colour is applied as a tint on the root, not as a plain background
          // colour.
          root.backgroundTintList = ColorUtils.parseTint(rep.backgroundColor)

          membershipRepTvRepHeader.run {
            text = rep.header
            setTextColor(rep.headerCopyColor)
          }

          membershipRepTvRepName.run {
            text = rep.repName
            setTextColor(rep.copyColor)
          }

          membershipRepTvRepPhone.run {
            text = rep.repPhone

            setTextColor(rep.copyColor)
            setOnClickListener {
              // The current rep's phone is read at tap time. A null phone dials an empty string.
              // The extension view gets no click handler.
              ColorUtils.dial(context, rep.repPhone ?: "")
            }
          }

          membershipRepTvRepPhoneExt.run {
            text = rep.repPhoneExt

            setTextColor(rep.copyColor)
          }

          membershipRepTvRepEmail.run {
            text = rep.repEmail

            setTextColor(rep.copyColor)

            setOnClickListener {
              val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                // ACTION_SENDTO with a mailto URI targets email apps. A null email gives the bare
                // URI "mailto:".
                data = Uri.parse("mailto:" + (rep.repEmail ?: ""))
              }

              context.startActivity(emailIntent)
            }
          }
        }
      }
    )
  }
}
