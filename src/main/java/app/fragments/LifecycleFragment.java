/*
 * Records the latest lifecycle callback this fragment received in a private state field, which
 * starts at NO_STATE. The create, view-created, start and resume callbacks assign the state after
 * calling super, while pause, stop, destroy-view, destroy and detach assign it before calling
 * super.
 */
package app.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class LifecycleFragment extends Fragment {

    private LifecycleState state = LifecycleState.NO_STATE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = LifecycleState.CREATE;
    }

    @Override
    public void onDestroy() {
        state = LifecycleState.DESTROY;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        state = LifecycleState.DESTROY_VIEW;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        state = LifecycleState.DETACH;
        super.onDetach();
    }

    @Override
    public void onPause() {
        state = LifecycleState.PAUSE;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        state = LifecycleState.RESUME;
    }

    @Override
    public void onStart() {
        super.onStart();
        state = LifecycleState.START;
    }

    @Override
    public void onStop() {
        state = LifecycleState.STOP;
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        state= LifecycleState.CREATE_VIEW;
    }

    /**
     * The constants follow the order in which the callbacks run, with NO_STATE last for a fragment
     * that has not yet reached onCreate.
     */
    public enum LifecycleState{
        CREATE,
        CREATE_VIEW,
        START,
        RESUME,
        PAUSE,
        STOP,
        DESTROY_VIEW,
        DESTROY,
        DETACH,

        NO_STATE
    }
}
