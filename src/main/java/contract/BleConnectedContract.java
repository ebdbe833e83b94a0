package contract;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * The scooter screens' MVP contract. Every screen is a View2; the presenter talks to the
 * backend through the Model.
 */
public interface BleConnectedContract {

    interface Model extends IModel {
    }

    interface View extends IView {
    }

    interface View2 extends View {
        /** The screen as a fragment, or null when the screen is an activity. */
        default Fragment getFragmentbase() {
            return this instanceof Fragment ? (Fragment) this : null;
        }

        /** The hosting activity; fragments answer with their own getActivity(). */
        default Activity getActivity() {
            return this instanceof Activity ? (Activity) this : null;
        }
    }
}
