/*
 * Base class that places app fragments into containers and remembers what was shown so the user
 * can step back. showFragment asks the subclass's resolveModel, which may redirect to a remembered
 * fragment, then looks up the fragment's helper. The helper's placeFragment replaces the
 * container's content and reports a LAYOUT_POSITION, and the pair is recorded per position.
 * applyModel then updates current/previous and the group stacks, and callback is notified last.
 * popGroup steps back one entry using the group stacks and falls back to previousModel; subclasses
 * fill helpers in initHelpers, which runs inside this constructor.
 */
package belrotec.com.fragment.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.talroren.extras.ICallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.HashedMap;

import belrotec.com.ChatFragment;
import belrotec.com.ChatListFragment;
import belrotec.com.LinphoneActivity;
import belrotec.com.utils.BelrotecUtils;

public abstract class IFragmentMananger {

    protected FragmentActivity activity;
    protected ICallback callback;
    // Keep track of all fragments
    protected Map<LAYOUT_POSITION, FragmentShowingModel> positionModels;
    /**
     * One stack per group id, with the top at the end of the list.
     */
    protected Map<Integer, List<FragmentShowingModel>> groupStacks;
    protected Map<LAYOUT_POSITION, FragmentChangingModel> changingModels;
    protected FragmentShowingModel currentModel;
    protected FragmentShowingModel previousModel;
    // Helpers that place each fragment in its layout position
    protected Map<FragmentsAvailable, IFragmentChangingHelper> helpers;

    /**
     * Constructor
     * @param activity the host activity
     */
    public IFragmentMananger(FragmentActivity activity) {
        this.activity = activity;
        // The maps are created before initHelpers so the subclass can fill helpers from within
        // this constructor; subclass fields are not yet assigned at that point.
        this.positionModels = new HashedMap<>();
        this.helpers = new HashedMap<>();
        this.groupStacks = new HashedMap<>();
        this.changingModels = new HashedMap<>();
        initHelpers();
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    protected void replaceFragment(final FragmentChangingModel model, final Fragment fragment) {
        if (activity == null) {
            activity = LinphoneActivity.getInstance();
        }
        // Fragment transactions must run on the UI thread. runOnUiThread runs the body at once
        // when already on it, and otherwise posts it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(model.getContainerId(), fragment);
                // commitAllowingStateLoss still commits after the activity has saved its state, at
                // the cost of the change possibly not being restored.
                transaction.commitAllowingStateLoss();
                // Chat fragments are executed synchronously so they exist right after this
                // runnable; any failure there is swallowed.
                if ((fragment instanceof ChatFragment) || (fragment instanceof ChatListFragment)) {
                    try {
                        fragmentManager.executePendingTransactions();
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    protected abstract void initHelpers();

    protected abstract FragmentShowingModel resolveModel(FragmentsAvailable fragment, FragmentWrapper wrapper);

    protected abstract void applyModel(FragmentsAvailable fragment, FragmentWrapper wrapper);

    public void showFragment(FragmentsAvailable fragment, FragmentWrapper wrapper) {
        try {

            // needShow is set when resolveModel redirects to a different fragment; that wrapper
            // then gets its show callback invoked explicitly.
            boolean needShow = false;

            FragmentShowingModel model = resolveModel(fragment, wrapper);
            if (model != null) {
                needShow = fragment != model.getAvailable();
                fragment = model.getAvailable();
                wrapper = model.getWrapper();
            }

            // Unmapped fragments are skipped entirely, so nothing is recorded and applyModel never
            // sees them. Every model stored later therefore has a helper, which popGroup relies
            // on.
            if (getHelper(fragment) != null) {
                LAYOUT_POSITION position = helpers.get(fragment).placeFragment(wrapper);
                positionModels.put(position, new FragmentShowingModel(fragment, wrapper));
                applyModel(fragment, wrapper);
                if (callback != null) {
                    callback.doIt(fragment, wrapper);
                }
            }
            if (needShow) {
                wrapper.invokeShowCallback();
            }

        } catch (Exception e) {
            // Any failure while showing is printed and the app is restarted.
            e.printStackTrace();
            BelrotecUtils.restartApp();
        }
    }

    /**
     * Same as showFragment but without resolveModel or the show callback, so it always places the
     * given fragment.
     */
    public void updateFragment(FragmentsAvailable fragment, FragmentWrapper wrapper) {
        try {
            if (getHelper(fragment) != null) {
                LAYOUT_POSITION position = helpers.get(fragment).placeFragment(wrapper);
                positionModels.put(position, new FragmentShowingModel(fragment, wrapper));
                applyModel(fragment, wrapper);
                if (callback != null) {
                    callback.doIt(fragment, wrapper);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BelrotecUtils.restartApp();
        }
    }

    public void popGroup(FragmentsAvailable fragment) {
        popGroup(fragment.getGroupId());
    }

    public void popGroup(int groupId) {
        // Example: group 1 stack [CHATLIST, CHAT] becomes [CHATLIST] and CHATLIST is shown. With
        // only [CHATLIST], the stack is kept and previousModel is shown instead.
        FragmentShowingModel model = removeTopAndPeek(groupId);
        if (model == null) {
            model = getPrevious();
        }
        // applyModel is not called here, so currentModel, previousModel and the stack are left as
        // they were; only positionModels records the step back.
        if (model != null) {
            FragmentsAvailable fragment = model.getAvailable();
            LAYOUT_POSITION position = helpers.get(fragment).placeFragment(model.getWrapper());
            positionModels.put(position, model);
            if (callback != null) {
                callback.doIt(fragment, model.getWrapper());
            }
            model.getWrapper().invokeShowCallback();
        }
    }

    protected void pushToGroup(int groupId, FragmentShowingModel model) {
        if (!groupStacks.containsKey(groupId)) {
            groupStacks.put(groupId, new ArrayList<FragmentShowingModel>());
        }
        List<FragmentShowingModel> group = groupStacks.get(groupId);
        // Drops the earlier entry for the same fragment before appending, so each fragment appears
        // at most once and re-showing moves it to the top. For example, [CONTACTS, CONTACT] plus
        // CONTACTS gives [CONTACT, CONTACTS].
        for (int i = 0; i < group.size(); i++) {
            if (group.get(i).getAvailable() == model.getAvailable()) {
                group.remove(i);
                break;
            }
        }
        group.add(model);
    }

    private FragmentShowingModel getPrevious() {
        return previousModel;
    }

    protected FragmentShowingModel peekGroup(int groupId) {
        if (groupStacks.containsKey(groupId)) {
            List<FragmentShowingModel> group = groupStacks.get(groupId);
            if (group.size() > 0) {
                return group.get(group.size() - 1);
            }
        }
        return null;
    }

    protected FragmentShowingModel removeTopAndPeek(int groupId) {
        if (groupStacks.containsKey(groupId)) {
            List<FragmentShowingModel> group = groupStacks.get(groupId);
            // A single entry is never removed, so a group keeps its bottom fragment until
            // clearGroup.
            if (group.size() > 1) {
                FragmentShowingModel result = group.get(group.size() - 2);
                group.remove(group.size() - 1);
                return result;
            }
        }
        return null;
    }

    public void clearGroup(FragmentsAvailable fragment) {
        // After removal, peekGroup returns null for this group, so the phone manager's
        // resolveModel stops redirecting it.
        if (groupStacks.containsKey(fragment.getGroupId())) {
            groupStacks.remove(fragment.getGroupId());
        }
    }

    protected IFragmentChangingHelper getHelper(FragmentsAvailable fragment) {
        if (helpers.containsKey(fragment)) {
            return helpers.get(fragment);
        }
        return null;
    }

    public static class FragmentChangingModel {
        int containerId;
        Fragment fragment;

        public FragmentChangingModel(int containerId, Fragment fragment) {
            this.containerId = containerId;
            this.fragment = fragment;
        }

        public int getContainerId() {
            return containerId;
        }
    }

    /**
     * Keys of positionModels: the phone manager uses MAIN and FULL, the tablet LEFT and RIGHT.
     */
    public enum LAYOUT_POSITION {LEFT, RIGHT, MAIN, FULL}

    public static class FragmentShowingModel {
        FragmentsAvailable available;
        FragmentWrapper wrapper;

        public FragmentShowingModel(FragmentsAvailable available, FragmentWrapper wrapper) {
            this.available = available;
            this.wrapper= wrapper;
        }

        public FragmentsAvailable getAvailable() {
            return available;
        }

        public FragmentWrapper getWrapper() {
            return wrapper;
        }
    }

    /**
     * Declared non-static so helper instances can call the enclosing manager's replaceFragment.
     */
    public abstract class IFragmentChangingHelper {

        /**
         * Attaches first, then reports where the fragment went; callers use that position as the
         * positionModels key.
         */
        LAYOUT_POSITION placeFragment(Fragment fragment) {
            attach(fragment);
            return getPosition();
        }

        public abstract LAYOUT_POSITION getPosition();

        public abstract void attach(Fragment fragment);
    }
}
