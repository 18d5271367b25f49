/*
 * Sets dashboard_main as the layout, then fills its recycler with one cell per name in
 * activity_000_classes. Each name is joined to the package name twice: once to look up the cell's
 * manifest label and once to build the intent the cell starts when tapped. The layout manager and
 * the section adapter are both made in onCreate.
 */
package com.mivorio.dev660523.app833443;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen listing the app's sections (activity_000_classes) in a grid; tapping a cell opens that
 * section's screen.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    protected DetachingRecyclerView recyclerView;

    @Override
    protected void setContentLayout() {
        // The base onCreate calls this through initContentView, so the layout exists before this
        // class's onCreate continues.
        setContentView(R.layout.dashboard_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title and action bar are set up only after the base onCreate has set the content view.
        initActivity();
        // The cast requires the layout's recycler view to be a DetachingRecyclerView.
        recyclerView = (DetachingRecyclerView) findViewById(R.id.recycler);
        // The second argument is the column count handed to ColumnGridLayoutManager; a test on a
        // 1000 px wide screen expects 3 columns.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(new SectionAdapter(getActivityClasses()));
    }

    /**
     * The section's label from the manifest; the class name when the manifest does not declare it.
     */
    CharSequence getSectionLabel(final String className) {
        final PackageManager packageManager = getPackageManager();
        try {
            // The name is taken relative to the package, so "Gallery161766" becomes the package
            // name plus ".Gallery161766"; flags 0 asks for no extra metadata.
            return packageManager.getActivityInfo(new ComponentName(this, getPackageName() + "." + className), 0)
                    .loadLabel(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            // An activity missing from the manifest throws NameNotFoundException, and the cell
            // then shows the bare class name.
            return className;
        }
    }

    final class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionHolder> {
        /**
         * Adapter positions index straight into this array, so its order is the grid's order.
         */
        private final String[] classNames;

        SectionAdapter(final String[] classNames) {
            this.classNames = classNames;
        }

        final class SectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            final TextView label;

            SectionHolder(final View view) {
                super(view);
                label = (TextView) view.findViewById(R.id.label);
                // The whole cell takes taps, not just its label.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(final View v) {
                final int position = getAdapterPosition();
                // A holder with no position, during a layout change, takes no tap.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                final Intent intent = new Intent();
                // This is an explicit intent built from the class name; a name missing from the
                // manifest makes the start fail with ActivityNotFoundException.
                intent.setClassName(MivorioRecyclerActivity.this,
                        getPackageName() + "." + classNames[position]);
                ActivityLauncher.start(MivorioRecyclerActivity.this, intent);
            }
        }

        @Override
        public SectionHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Passing the parent gives the cell its layout params, and false leaves it to the
            // recycler to add the view.
            return new SectionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_entry, parent, false));
        }

        @Override
        public void onBindViewHolder(final SectionHolder holder, final int position) {
            // Every bind looks the label up again through the package manager.
            holder.label.setText(getSectionLabel(classNames[position]));
        }

        @Override
        public int getItemCount() {
            // An empty class array gives an empty grid.
            return classNames.length;
        }
    }
}
