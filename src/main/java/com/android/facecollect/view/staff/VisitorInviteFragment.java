/*
 * Shows a list that uses the same screen and row layouts as the staff visit history. Its adapter
 * is backed by a private list that starts empty, so the empty-data layout is what appears.
 */
package com.android.facecollect.view.staff;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.facecollect.R;
import com.jessewu.library.SuperAdapter;
import com.jessewu.library.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VisitorInviteFragment extends Fragment {

    /**
     * This list is passed to the adapter in onCreateView. It starts with zero entries.
     */
    private List<String> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_history_record, container, false);

        RecyclerView rvHistory = contentView.findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        SuperAdapter<String> adapter = new SuperAdapter<String>(R.layout.item_apply_history) {
            @Override
            public void bindView(ViewHolder holder, String s, int position) {

            }
        };
        // The placeholder is set before the data, so it is in place when the empty list is
        // applied.
        adapter.setEmptyDataView(R.layout.layout_empty);
        rvHistory.setAdapter(adapter);
        adapter.setData(list);

        return contentView;
    }
}
