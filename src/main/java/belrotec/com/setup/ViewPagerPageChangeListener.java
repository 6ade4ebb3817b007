/*
 * Page-change listener for the setup ViewPager. Only page selection does any work: it tells the
 * activity which page is selected and swaps the logo and title images to match.
 */
package belrotec.com.setup;

import android.support.v4.view.ViewPager;

class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
    final SetupActivity activity;

    ViewPagerPageChangeListener(SetupActivity setupactivity) {
        activity = setupactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        activity.selectPage(i);
        // The logo uses loadIcon with the page index, and the title uses the index plus 4. For
        // example, page 1 loads icons 1 and 5.
        activity.logoImage.setImageBitmap(activity.loadIcon(i));
        activity.titleImage.setImageBitmap(activity.loadIcon(i + 4));
    }
}
