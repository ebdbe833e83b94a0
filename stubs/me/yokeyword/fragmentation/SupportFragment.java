package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportFragment with its swipe-back variant, over androidx
 * fragments: a stack of pages in one container (start, pop, launch modes), root loading, lookup,
 * visibility callbacks that follow hide/show and the parent, Back handling and swipe-to-close.
 */
public class SupportFragment extends Fragment {
    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;

    protected FragmentActivity _mActivity;
    private boolean supportVisible;
    private boolean swipeBackEnable;
    private SwipeBackLayout swipeBackLayout;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    private void dispatchSupportVisible(boolean visible) {
        Fragment parent = getParentFragment();
        if (visible == supportVisible
                || visible && parent instanceof SupportFragment && !((SupportFragment) parent).supportVisible) {
            return;
        }
        supportVisible = visible;
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && !child.isHidden() && child.isResumed()) {
                    ((SupportFragment) child).dispatchSupportVisible(visible);
                }
            }
        }
        if (visible) {
            onSupportVisible();
        }
    }

    public void onSupportVisible() {
    }

    public final boolean isSupportVisible() {
        return supportVisible;
    }

    /** Back reached this page; true means it was handled here. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Defaults to no animation here, with all ids zero, unlike Fragmentation, whose default comes
     * from the activity's animator.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /**
     * Never called by this stub, unlike Fragmentation, which calls it when the enter transition
     * ends.
     */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        getChildFragmentManager().beginTransaction().add(containerId, fragment, fragment.getClass().getName()).commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> type) {
        // Searches child fragments before siblings, unlike Fragmentation, whose findFragment looks
        // only in the fragment's own manager and leaves children to findChildFragment.
        for (FragmentManager fm : new FragmentManager[]{getChildFragmentManager(), getParentFragmentManager()}) {
            for (Fragment f : fm.getFragments()) {
                if (type.isInstance(f)) {
                    return (T) f;
                }
            }
        }
        return null;
    }

    /** The page on top of the stack this fragment belongs to. */
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment && fragments.get(i).isAdded()) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    public void start(SupportFragment to) {
        start(to, STANDARD);
    }

    public void start(SupportFragment to, int launchMode) {
        push(to, launchMode, true);
    }

    public void startDontHideSelf(SupportFragment to) {
        push(to, STANDARD, false);
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction();
    }

    /** Removes the top page of this fragment's stack; the page below is shown again. */
    public void pop() {
        try {
            getParentFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            Fragmentation.report(e);
        }
    }

    private void push(SupportFragment to, int launchMode, boolean hideSelf) {
        FragmentManager fm = getParentFragmentManager();
        SupportFragment top = getTopFragment();
        // With SINGLETOP and the same class on top, nothing happens here, unlike Fragmentation,
        // which hands the new arguments to the existing page's onNewBundle.
        if (launchMode == SINGLETOP && top != null && top.getClass() == to.getClass()) {
            return;
        }
        FragmentAnimator anim = to.onCreateFragmentAnimator();
        String tag = to.getClass().getName();
        try {
            androidx.fragment.app.FragmentTransaction t = fm.beginTransaction()
                    .setCustomAnimations(anim.getEnter(), anim.getExit(), anim.getPopEnter(), anim.getPopExit())
                    .add(getId(), to, tag);
            if (hideSelf && top != null) {
                t.hide(top);
            }
            t.addToBackStack(tag).commit();
        } catch (IllegalStateException e) {
            Fragmentation.report(e);
        }
    }

    public final class ExtraTransaction {
        public void startDontHideSelf(SupportFragment to, int launchMode) {
            push(to, launchMode, false);
        }
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(enable);
        }
    }

    /** Wraps the page in a layout that closes it when dragged off to the right. */
    protected View attachToSwipeBack(View view) {
        swipeBackLayout = new SwipeBackLayout(requireContext(), this::pop);
        swipeBackLayout.setEnableGesture(swipeBackEnable);
        swipeBackLayout.addView(view);
        return swipeBackLayout;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
