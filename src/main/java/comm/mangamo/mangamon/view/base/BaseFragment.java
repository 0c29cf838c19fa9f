package comm.mangamo.mangamon.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds the fragment's views and hands the view to createView, once per
 * fragment instance; later calls return the same view, as HomeFragment does.
 */
public abstract class BaseFragment extends Fragment {
    protected Unbinder unbinder;
    /**
     * Kept after onDestroyView, so a fragment that comes back shows the same view and its state.
     */
    private View view;

    protected abstract int getLayoutId();

    protected abstract void createView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view
        if (view != null) {
            return view;
        }
        // attachToRoot is false because the fragment manager adds the view to container itself.
        view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes first, because createView uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        createView(view);
        return view;
    }
}
