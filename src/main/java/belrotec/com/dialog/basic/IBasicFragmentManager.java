/*
 * Callbacks the host activity provides to dialog fragments. BaseFragment casts the activity to
 * this type in onCreate and calls onFragmentAttached, then onFragmentStarted, from onStart.
 * Buttons call replaceFragment.
 */
package belrotec.com.dialog.basic;

public abstract interface IBasicFragmentManager
{
    public abstract void resetNavigation();

    public abstract void onFragmentAttached(BaseFragment fragment);

    public abstract void onFragmentStarted(BaseFragment fragment);

    public abstract void replaceFragment(BaseFragment basefragment, boolean addToBackStack);
}
