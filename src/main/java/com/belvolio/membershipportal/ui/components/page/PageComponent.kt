/*
 * Renders a rich-text page entry into a container view. load copies the entry's fields into a
 * Page, parsing its three hex colours, and posts it to the keyed PageViewModel's live state, then
 * records an analytics event. bindPage observes that state. On each Page it builds a node
 * processor of renderers, renders the page body and swaps the result into the container. The view
 * model carries the Page from load to the observer, so an observer attached after load still
 * receives the latest Page once its lifecycle owner is active.
 */
package com.belvolio.membershipportal.ui.components.page

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.image.ImageOption
import com.belvolio.membershipportal.databinding.ComponentPageBinding
import com.belvolio.membershipportal.domain.model.PortalUserData
import com.belvolio.membershipportal.ui.components.core.Component
import mapping.PageEntry
import page.render.EmbeddedEntryRenderer
import page.render.Page
import page.render.PageViewModel
import app.viewmodel.parseHexColor
import rendering.NodeProcessor
import rendering.RenderContext
import app.richtext.NodeRenderer
import renderer.AssetRenderer
import renderer.HorizontalRuleRenderer
import renderer.ImageRenderer
import renderer.ListRenderer
import renderer.MembershipFilter
import renderer.ParagraphRenderer
import renderer.TableRenderer
import text.list.AlphabeticListMarker
import text.list.BulletListMarker
import marker.DashListMarker
import text.list.NumericListMarker
import marker.RomanListMarker
import analytics.AnalyticsTracker
import org.koin.java.KoinJavaComponent
import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import ui.team.ColorUtils

class PageComponent(private val pageEntry: PageEntry, private val portalUserData: PortalUserData) : Component<ViewBinding>() {

  // The view model key is read once, when the component is created
  private val pageViewModel: PageViewModel by pageEntry.id.let { key ->
    lazy { getLazyViewModelForClass(PageViewModel::class, this, key = key).value }
  }
  /**
   * Resolved lazily from Koin on first use, so the tracker is only looked up when load runs.
   */
  private val pageTracker: AnalyticsTracker by KoinJavaComponent.inject<AnalyticsTracker>(AnalyticsTracker::class.java)

  override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding =
      ComponentPageBinding.inflate(inflater, parent, attachToParent)

  override fun bind(binding: ViewBinding) = bindPage(binding as ComponentPageBinding)

  override fun load() {
    // postValue hands the Page to the main thread asynchronously, so load can be called off the
    // main thread, and the observer sees it on a later main-thread pass.
    pageViewModel.liveState.postValue(
      Page(
        pageEntry.id,
        pageEntry.header,
        pageEntry.contentType,
        pageEntry.headerColor.parseHexColor(),
        pageEntry.backgroundColor.parseHexColor(),
        pageEntry.copyColor.parseHexColor(),
        pageEntry.body
      )
    )

    // Runs on every load call, so reloading the same entry records the event again.
    pageTracker.track(pageEntry.analyticsName)
  }

  fun bindPage(binding: ComponentPageBinding) {
    // The whole renderer set is rebuilt for each emitted Page, because the membership filter and
    // the container depend on that Page's copy colour and context.
    pageViewModel.liveState.observe(
      getLifecycleOwner(),
      Observer { page ->

        binding.pageRichTextContainer.apply {
          val copyColor = page.copyColor
          // Asks Contentful for an https image URL for the asset and hands it to ColorUtils to
          // load into the view. The image and asset renderers share this one loader.
          val imageLoader: (ImageView, CDAAsset) -> Unit = { view, asset ->
            ColorUtils.loadImage(view, asset.urlForImageWith(ImageOption.https()))
          }

          val nodeProcessor = NodeProcessor<View>().apply {
            register(ParagraphRenderer(this))
            register(MembershipFilter(copyColor, this))
            register(ImageRenderer(this, imageLoader))
            register(AssetRenderer(this, imageLoader))
            register(ListRenderer(this, BulletListMarker()))
            register(
              ListRenderer(
                this,
                NumericListMarker(),
                AlphabeticListMarker(),
                RomanListMarker(),
                DashListMarker(),
                DashListMarker()
              )
            )
            register(TableRenderer(this))
            register(HorizontalRuleRenderer(this))
            // Throws IllegalStateException inside the observer if the component has no view model
            // store owner when a Page arrives.
            val embeddedEntryRenderer = EmbeddedEntryRenderer(
              viewModelStoreOwner ?: throw IllegalStateException("Unavailable viewModelStoreOwner"),
              getLifecycleOwner(), portalUserData,
              this
            )
            // Inserted at index 0 of rules, ahead of every renderer registered above, rather than
            // appended like they are.
            rules.add(0, NodeRenderer.RenderRule(embeddedEntryRenderer, embeddedEntryRenderer))
          }

          // Renders against the binding root's context, so rendered views inherit that context's
          // theme and resources.
          val renderedNode = nodeProcessor.process(RenderContext(binding.root.context), page.body)

          // Old content is cleared first so repeated emissions don't stack pages. If rendering
          // yields null, the container stays empty.
          removeAllViews()
          (renderedNode as View?)?.also {
            addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
          }
        }

        binding.apply {
          // Applied after the content is added, so the container's background follows the latest
          // Page's colour.
          pageRichTextContainer.setBackgroundColor(page.backgroundColor)
        }
      }
    )
  }
}
