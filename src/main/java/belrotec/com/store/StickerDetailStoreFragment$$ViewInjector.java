/*
 * Takes the title, description, download button and preview views out of the sticker detail layout
 * and stores them in the fragment; reset nulls all four.
 */
package belrotec.com.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class StickerDetailStoreFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing one of these views fails at injection. The
   * download button is stored as an ImageView, which means the layout's button must be that type
   * or a subclass of it.
   */
  public static void inject(ButterKnife.Finder finder,final StickerDetailStoreFragment target,Object source){
    View view;
    view = finder.findRequiredView(source,2131624430,"field 'txvName'");
    target.titleView = (TextView)view;

    view = finder.findRequiredView(source,2131624772,"field 'txvDescriptions'");
    target.descriptionView = (TextView)view;

    view = finder.findRequiredView(source,2131624584,"field 'btnDownload'");
    target.downloadButton = (ImageView)view;

    view = finder.findRequiredView(source,2131624585,"field 'imgvPreview'");
    target.previewView = (ImageView)view;

  }
  public static void reset(StickerDetailStoreFragment target){
    target.titleView = null;
    target.descriptionView = null;
    target.downloadButton = null;
    target.previewView = null;
  }
}
