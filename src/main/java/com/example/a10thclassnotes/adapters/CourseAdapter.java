/*
 * RecyclerView adapter that shows each ChildrenModel's name as one row of the platform
 * simple_list_item_1 layout and passes the tapped model to a CourseListener. The list is held by
 * reference, not copied.
 */
package com.example.a10thclassnotes.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a10thclassnotes.model.ChildrenModel;

import java.util.ArrayList;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<ChildrenModel> courseList;
    private final CourseListener courseListener;

    public interface CourseListener {
        void onCourseClick(ChildrenModel courseModel);
    }

    public CourseAdapter(ArrayList<ChildrenModel> courseList, CourseListener courseListener) {
        this.courseList = courseList;
        this.courseListener = courseListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. The row's root view is a
        // TextView, which the cast in onBindViewHolder relies on.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChildrenModel courseModel = courseList.get(position);
        ((TextView) holder.itemView).setText(courseModel.getName());
        // The handler captures the model itself, so it is set again on every bind as rows are
        // recycled.
        holder.itemView.setOnClickListener(v -> courseListener.onCourseClick(courseModel));
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }
}
