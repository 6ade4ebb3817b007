/*
 * Routes fragments into a single container on a phone. Every mapped fragment replaces whatever is
 * in the one container held by changingModel, and the chosen helper only decides whether the
 * placement is recorded as MAIN or FULL. Before showing, resolveModel swaps in the fragment last
 * shown in the same group. applyModel then records each placement as current, keeps the one before
 * it as previous, and pushes it on its group stack so popGroup can step back.
 */
package belrotec.com.fragment.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class FragmentManagerForPhone extends IFragmentMananger {

    FragmentChangingModel changingModel;
    /**
     * Constructor
     *
     * @param activity the global instance of activity
     */
    public FragmentManagerForPhone(FragmentActivity activity, FragmentChangingModel changingModel) {
        super(activity);
        this.changingModel = changingModel;
    }

    @Override
    protected void initHelpers() {

        // The helpers read changingModel when attach runs, not when they are built. They therefore
        // see the value set after super() returned, even though initHelpers is called from the
        // superclass constructor.
        IFragmentChangingHelper mainHelper = new IFragmentChangingHelper() {
            @Override
            public void attach(Fragment fragment) {
                replaceFragment(changingModel, fragment);
            }

            @Override
            public LAYOUT_POSITION getPosition() {
                return LAYOUT_POSITION.MAIN;
            }
        };
        IFragmentChangingHelper fullLayoutHelper = new IFragmentChangingHelper() {

            @Override
            public void attach(Fragment fragment) {
                replaceFragment(changingModel, fragment);
            }

            @Override
            public LAYOUT_POSITION getPosition() {
                return LAYOUT_POSITION.FULL;
            }
        };

        // Fragments with no entry here, such as DIALER or ABOUT, get no helper, so showFragment
        // and updateFragment leave them unplaced.
        helpers.put(FragmentsAvailable.CONTACTS, mainHelper);
        helpers.put(FragmentsAvailable.CONTACT, mainHelper);

        helpers.put(FragmentsAvailable.HISTORY, mainHelper);
        helpers.put(FragmentsAvailable.HISTORY_DETAIL, mainHelper);

        helpers.put(FragmentsAvailable.CHATLIST, mainHelper);
        helpers.put(FragmentsAvailable.CHAT, mainHelper);

        helpers.put(FragmentsAvailable.CHAT_SETTING, fullLayoutHelper);
        helpers.put(FragmentsAvailable.CHAT_SETTING_GROUP, fullLayoutHelper);
        helpers.put(FragmentsAvailable.CHAT_SETTING_GROUP_ADD_MEMBER, fullLayoutHelper);
        helpers.put(FragmentsAvailable.CHAT_SETTING_BACKGROUND, fullLayoutHelper);

        helpers.put(FragmentsAvailable.SETTING_PHONE, mainHelper);
        helpers.put(FragmentsAvailable.SETTING_PROFILE, mainHelper);
        helpers.put(FragmentsAvailable.SETTING_PRIVACY, mainHelper);
        helpers.put(FragmentsAvailable.SETTING_PRIVACY_BLOCKLIST, mainHelper);
        helpers.put(FragmentsAvailable.SETTING_NOTIFICATION, fullLayoutHelper);
        helpers.put(FragmentsAvailable.SETTING_PROFILE_UPGRADE, fullLayoutHelper);
    }

    @Override
    protected FragmentShowingModel resolveModel(FragmentsAvailable fragment, FragmentWrapper wrapper) {
        // Example: after CHAT was shown, asking for CHATLIST (also group 1) returns the CHAT
        // model, so the caller shows CHAT instead.
        FragmentShowingModel result = peekGroup(fragment.getGroupId());
        if (result == null) {
            return null;
        } else {

            return result;
        }
    }

    @Override
    protected void applyModel(FragmentsAvailable fragment, FragmentWrapper wrapper) {

        FragmentShowingModel newModel = new FragmentShowingModel(fragment, wrapper);
        if (newModel != currentModel) {
            previousModel = currentModel;
            currentModel = newModel;
            // On the first placement there is no earlier model, so previous is set to the new one.
            // Showing CONTACTS then CHAT leaves previous = CONTACTS and current = CHAT.
            if (previousModel == null) {
                previousModel = currentModel;
            }
        }
        pushToGroup(fragment.getGroupId(), newModel);
    }

}
