/*
 * Fills a BubbleMoodsViewHolder with the six mood buttons and the mood strip container found in
 * the bubble's item view, and clears them in reset. BubbleChat.setupMoods builds the holder, then
 * reads these fields to create one mood tally per button.
 */
package belrotec.com.ui;

import butterknife.ButterKnife;

public class BubbleChat$BubbleMoodsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final belrotec.com.ui.BubbleChat.BubbleMoodsViewHolder target, Object source) {
    // All seven lookups are required, so an item view that lacks any of them makes inject throw
    // and name the missing field.
    target.happyButton = (belrotec.com.extra.CustomButton) finder.findRequiredView(source, 2131624509, "field 'cbtn_happy'");
    target.sadButton = (belrotec.com.extra.CustomButton) finder.findRequiredView(source, 2131624510, "field 'cbtn_sad'");
    target.likeButton = (belrotec.com.extra.CustomButton) finder.findRequiredView(source, 2131624511, "field 'cbtn_like'");
    target.dislikeButton = (belrotec.com.extra.CustomButton) finder.findRequiredView(source, 2131624512, "field 'cbtn_dislike'");
    target.loveButton = (belrotec.com.extra.CustomButton) finder.findRequiredView(source, 2131624513, "field 'cbtn_love'");
    target.brokenHeartButton = (belrotec.com.extra.CustomButton) finder.findRequiredView(source, 2131624514, "field 'cbtn_bheart'");
    target.moodsLayout = (android.view.View) finder.findRequiredView(source, 2131624508, "field 'l_moods'");
  }

  public static void reset(belrotec.com.ui.BubbleChat.BubbleMoodsViewHolder target) {
    target.happyButton = null;
    target.sadButton = null;
    target.likeButton = null;
    target.dislikeButton = null;
    target.loveButton = null;
    target.brokenHeartButton = null;
    target.moodsLayout = null;
  }
}
