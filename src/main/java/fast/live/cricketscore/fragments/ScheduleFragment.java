/*
 * Fetches the schedule list when the view is created, on swipe and on a tap on the no-data view,
 * parses it with Gson into a DataSet, and lists each series' title and description through a
 * private adapter. The parsed DataSet and the tapped series are kept in public static fields. The
 * tap starts ScheduleActivity with no extras, so the chosen series travels only through
 * selectedSchedule.
 */
package fast.live.cricketscore.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.ScheduleActivity;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.schedule.DataSet;
import fast.live.cricketscore.model.schedule.ScheduleSeries;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.utilities.DebugLog;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment extends Fragment {
    /**
     * Static, so it is shared by every instance; openSchedule sets it just before ScheduleActivity
     * starts.
     */
    public static ScheduleSeries selectedSchedule;
    /**
     * The last DataSet returned by fromJson in any instance, assigned before its series are copied
     * into schedules.
     */
    public static DataSet scheduleResponse;
    /**
     * The rows the adapter reads by position; cleared and refilled in place on each response.
     */
    List<ScheduleSeries> schedules = new ArrayList<>();
    RecyclerView recyclerView;
    View rootView = null;
    private ScheduleAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    LinearLayout noDataLayout;
    RelativeLayout loaderLayout;
    AVLoadingIndicatorView loadingIndicator;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.row_list, container, false);
        initViews();
        loadSchedule();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ApiUrls.getInstance().cancelPendingRequests("schedule");
        super.onDestroyView();
    }

    private void initViews() {
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        noDataLayout = rootView.findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(this::onNoDataClick);
        loaderLayout = rootView.findViewById(R.id.loader);
        loadingIndicator = rootView.findViewById(R.id.loading);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ScheduleAdapter();
        recyclerView.setAdapter(adapter);
        showLoader();
        // The swipe gesture shows its own spinner, which both response callbacks turn off; unlike
        // the no-data retry, no full-screen loader is shown.
        swipeRefresh.setOnRefreshListener(() -> loadSchedule());
    }

    private void showLoader() {
        loadingIndicator.show();
        loaderLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loadingIndicator.hide();
        loaderLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void onNoDataClick(View view) {
        showLoader();
        loadSchedule();
    }

    private void loadSchedule() {
        // Tagged "schedule", the tag onDestroyView cancels.
        CricketUtils.requestJson("schedule",ApiUrls.scheduleUrl, new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                hideLoader();
                swipeRefresh.setRefreshing(false);
                noDataLayout.setVisibility(View.VISIBLE);
            }
            @Override
            public void onEventData(String response, Gson gson) {
                DebugLog.log(response);
                // schedules is cleared before parsing, so a body that fails to parse or gives a
                // DataSet with no series list ends with an empty list and the no-data view. The
                // catch still notifies the adapter so the cleared rows disappear.
                try {
                    hideLoader();
                    swipeRefresh.setRefreshing(false);
                    schedules.clear();
                    scheduleResponse = gson.fromJson(response, DataSet.class);
                    schedules.addAll(scheduleResponse.getScheduleSeries());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

        @Override
        public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ScheduleViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.row_schedule_category, parent, false));
        }

        @Override
        public void onBindViewHolder(ScheduleViewHolder holder, int position) {
            final ScheduleSeries item = schedules.get(position);
            holder.titleView.setText(item.getTitle());
            holder.descView.setText(item.getDescription());
            // Each bind sets a new listener that captures this row's series, so a recycled holder
            // opens the series it now shows.
            holder.itemView.setOnClickListener(view -> openSchedule(item, view));
        }

        @Override
        public int getItemCount() {
            return schedules.size();
        }

        class ScheduleViewHolder extends RecyclerView.ViewHolder {
            TextView titleView, descView;

            ScheduleViewHolder(View view) {
                super(view);
                titleView = (TextView) view.findViewById(R.id.tv_categoty_title);
                descView = (TextView) view.findViewById(R.id.tv_categoty_desc);
            }

        }

        private void openSchedule(ScheduleSeries series, View view) {
            selectedSchedule = series;
            Intent intent = new Intent(getActivity(), ScheduleActivity.class);
            startActivity(intent);
        }

    }
}
