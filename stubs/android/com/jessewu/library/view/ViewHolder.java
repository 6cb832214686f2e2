/*
 * Stand-in for the SuperAdapter library's ViewHolder (com.jessewu.library), which no registry serves.
 */
package com.jessewu.library.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }
}
