/*
 * Routes fragments into two containers on a tablet: list fragments go to the left container and
 * their detail fragments to the right, each by a FragmentTransaction replace. No history is kept.
 * resolveModel never redirects and applyModel records nothing, so the group stacks and
 * current/previous stay empty and popGroup finds nothing to show.
 */
package belrotec.com.fragment.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class FragmentManagerForTablet extends IFragmentMananger {

    FragmentChangingModel leftModel;
    FragmentChangingModel rightModel;
    /**
     * Constructor
     *
     * @param activity the global instance of activity
     */
    public FragmentManagerForTablet(FragmentActivity activity, FragmentChangingModel leftModel, FragmentChangingModel rightModel) {
        super(activity);
        this.leftModel = leftModel;
        this.rightModel = rightModel;
    }

    @Override
    protected void initHelpers() {
        IFragmentChangingHelper leftLayoutHelper = new IFragmentChangingHelper() {
            @Override
            public void attach(Fragment fragment) {
                replaceFragment(leftModel, fragment);
            }

            @Override
            public LAYOUT_POSITION getPosition() {
                return LAYOUT_POSITION.LEFT;
            }
        };
        IFragmentChangingHelper rightLayoutHelper = new IFragmentChangingHelper() {

            @Override
            public void attach(Fragment fragment) {
                replaceFragment(rightModel, fragment);
            }

            @Override
            public LAYOUT_POSITION getPosition() {
                return LAYOUT_POSITION.RIGHT;
            }
        };

        // Only the contact, history and chat pairs are mapped here. Chat-setting and setting
        // fragments have no helper, so they are not placed on a tablet.
        helpers.put(FragmentsAvailable.CONTACTS, leftLayoutHelper);
        helpers.put(FragmentsAvailable.CONTACT, rightLayoutHelper);

        helpers.put(FragmentsAvailable.HISTORY, leftLayoutHelper);
        helpers.put(FragmentsAvailable.HISTORY_DETAIL, rightLayoutHelper);

        helpers.put(FragmentsAvailable.CHATLIST, leftLayoutHelper);
        helpers.put(FragmentsAvailable.CHAT, rightLayoutHelper);
    }

    @Override
    protected FragmentShowingModel resolveModel(FragmentsAvailable fragment, FragmentWrapper wrapper) {
        // Returning null makes showFragment place exactly the fragment asked for.
        return null;
    }

    @Override
    protected void applyModel(FragmentsAvailable fragment, FragmentWrapper wrapper) {

    }

}
