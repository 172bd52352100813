/*
 * Sends a click on a list item to a static handler of one of three adapters, passing the adapter,
 * the item position captured at construction and the clicked view. Kind 0 selects the plans
 * adapter, 1 the bottom-sheet adapter, and any other value the home history adapter. The adapter
 * must be of the matching class, or the cast fails.
 */
package app.ui.clicks;

import com.app.lib_common.subscription.adapter.PlansAdapter;
import com.app.lib_main.adapter.BottomSheetAdapter;
import com.app.lib_main.adapter.HomeHistoryAdapter;

public final class AdapterItemClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;
    /**
     * This value is fixed when the listener is created, so if items shift later the handler still
     * receives this original position.
     */
    public final int position;

    public AdapterItemClickListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (kind) {
            case 0:
                PlansAdapter.handlePlanClick((PlansAdapter) adapter, position, view);
                break;
            case 1:
                BottomSheetAdapter.onItemClick((BottomSheetAdapter) adapter, position, view);
                break;
            default:
                HomeHistoryAdapter.dispatchItemClick((HomeHistoryAdapter) adapter, position, view);
                break;
        }
    }
}
