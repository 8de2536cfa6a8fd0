/*
 * Shows the selected day's venue events as rows of time, title and description, and hides the
 * description when it is empty. setData replaces the whole list and redraws it. Each bound row
 * reports a tap to whatever listener is set at the time of the tap, if any.
 */
package com.belravel.nba.mobile.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.nba.mobile.calendar.events.VenueEvent;
import com.oneup.raptors.R;

import java.util.ArrayList;
import java.util.List;

/** The selected day's venue events, one row each (time, title, description); a tap reports the event. */
public class RedesignCalendarRecyclerViewAdapter extends RecyclerView.Adapter<RedesignCalendarRecyclerViewAdapter.EventViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(VenueEvent event);
    }

    /**
     * The adapter keeps its own list: setData copies the events in, so later changes to the
     * caller's list do not show.
     */
    private final List<VenueEvent> data = new ArrayList<>();
    private OnItemClickListener listener;

    public void setData(List<VenueEvent> events) {
        data.clear();
        data.addAll(events);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EventViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.redesign_calendar_event_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EventViewHolder holder, int position) {
        VenueEvent event = data.get(position);
        holder.time.setText(event.time_formatted);
        holder.title.setText(event.title);
        holder.description.setText(event.description);
        // This relies on description never being null; VenueEvent starts it as an empty string.
        holder.description.setVisibility(event.description.isEmpty() ? View.GONE : View.VISIBLE);
        // The listener is read at tap time, not at bind time, so a listener set after binding
        // still gets taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's three text views once, when the holder is created, and reuses them on
     * every bind.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView title;
        final TextView description;

        EventViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.redesign_calendar_event_time);
            title = itemView.findViewById(R.id.redesign_calendar_event_title);
            description = itemView.findViewById(R.id.redesign_calendar_event_description);
        }
    }
}
