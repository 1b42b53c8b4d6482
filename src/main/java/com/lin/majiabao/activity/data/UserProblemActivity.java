/*
 * Shows the signed-in user's saved problems as a list: the list from getCollections when openType
 * is 0, and the list from getErrors for any other openType. loadData maps each stored entry to its
 * problem, and onDataLoaded refills the shared problems list that the adapter shows. A long press
 * on a row turns on editing mode in the shared ProblemSelection, which shows check marks, a
 * select-all icon and a bottom bar with cancel and delete. Deleting builds one key per selected
 * problem and hands them to UserProblemDeleteTask. Check-mark redraws go through refreshChecks,
 * which rebinds rows with a "check" payload so their titles are not set again.
 */
package com.lin.majiabao.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import app.decor.ColorDividerDecoration;
import app.exam.db.DatabaseManager;
import app.exam.db.QuizDatabase;
import app.selection.ProblemSelection;
import app.session.SessionState;
import app.theme.ThemeManager;
import app.ui.activityhandlers.UserProblemAnimationListener;
import app.ui.activityhandlers.UserProblemDeleteTask;

import com.lin.linbase.base.BaseActivity;
import com.lin.linbase.view.recyclerview.EmptyRecyclerView;
import com.lin.majiabao.base.BaseThemeActivity;
import com.lin.majiabao.entity.ProblemEntity;
import com.lin.majiabao.entity.UserProblemEntity;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

public class UserProblemActivity extends BaseThemeActivity implements
        View.OnClickListener, ProblemSelection.SelectionListener {
    public ImageView selectAllView;
    public LinearLayout bottomLayout;

    public Animation enterAnimation;
    public Animation exitAnimation;

    public EmptyRecyclerView recyclerView;
    public ViewGroup emptyContainer;

    /**
     * Read from the "open_type" extra, with 0 as the default; it picks both the toolbar title and
     * which stored list loadData reads.
     */
    public int openType;
    /**
     * One ProblemSelection shared by the activity, the adapter and every row holder; its editing
     * flag and selected collection drive what each row shows.
     */
    public ProblemSelection selectionHelper;
    /**
     * The single list instance shown by the adapter and passed to ProblemOtherActivity;
     * onDataLoaded clears and refills it in place rather than replacing it.
     */
    public ArrayList<ProblemEntity> problems = new ArrayList<>();
    public UserProblemActivity.ProblemAdapter adapter;

    /**
     * Opens this screen, with openType carried in the "open_type" extra that initViews reads back.
     */
    public static void start(BaseActivity activity, int openType) {
        Intent intent = new Intent(activity, UserProblemActivity.class);
        intent.putExtra("open_type", openType);
        activity.startActivity(intent);
    }

    /**
     * These static accessors give other classes access to the activity's fields without touching
     * the fields directly.
     */
    public static LinearLayout getBottomLayout(UserProblemActivity activity) {
        return activity.bottomLayout;
    }

    public static int getOpenType(UserProblemActivity activity) {
        return activity.openType;
    }

    public static ProblemSelection getSelectionHelper(UserProblemActivity activity) {
        return activity.selectionHelper;
    }

    /**
     * Runs the same inherited load that initViews starts, so the list is rebuilt from the
     * databases.
     */
    public static void reloadData(UserProblemActivity activity) {
        activity.runAsync();
    }

    public static UserProblemActivity.ProblemAdapter getAdapter(UserProblemActivity activity) {
        return activity.adapter;
    }

    public static ArrayList<ProblemEntity> getProblems(UserProblemActivity activity) {
        return activity.problems;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_problem;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        AppUtils.setStatusBarTransparent(this);

        openType = getIntent().getIntExtra("open_type", 0);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this);
        toolbar.setTitle(getString(openType == 0 ? R.string.home_tab_text_1 : R.string.home_tab_text_2));

        selectAllView = view.findViewById(R.id.iv_select_all);
        bottomLayout = view.findViewById(R.id.layout_bottom);

        selectAllView.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);

        enterAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_enter);
        exitAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_exit);
        // Only the exit animation gets a listener; the enter animation runs without one.
        exitAnimation.setAnimationListener(new UserProblemAnimationListener(this));

        recyclerView = view.findViewById(R.id.recyclerView);
        emptyContainer = view.findViewById(R.id.layout_empty);
        recyclerView.addItemDecoration(new ColorDividerDecoration(
                2, ContextCompat.getColor(this, R.color.divider_2)));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The selection helper must exist and have this activity as its listener before the
        // adapter is built, since the adapter's constructor takes it.
        selectionHelper = new ProblemSelection();
        selectionHelper.listener = this;
        adapter = new ProblemAdapter(selectionHelper);
        recyclerView.setAdapter(adapter);

        // Called last, once the recycler view, adapter and empty view are all in place.
        runAsync();
    }

    @Override
    public void onBackPressed() {
        // While editing, Back only leaves editing mode and keeps the screen open; a second Back
        // closes it.
        if (selectionHelper.editing) {
            selectionHelper.setEditing(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_all:
                if (selectionHelper.editing) {
                    // Select-all works only in editing mode; the icon's new selected state decides
                    // whether every problem is added or the selection is emptied.
                    selectAllView.setSelected(!selectAllView.isSelected());
                    if (selectAllView.isSelected()) {
                        // remove first so no problem ends up in the selection twice
                        selectionHelper.selected.removeAll(problems);
                        selectionHelper.selected.addAll(problems);
                        // The count callback lands in onCountChanged, which sets the icon again
                        // from the real count.
                        selectionHelper.notifyCountChanged();
                    } else {
                        selectionHelper.selected.clear();
                        selectionHelper.notifyCountChanged();
                    }
                    // Redraws only the check marks of the rows; titles are left as they are.
                    ProblemAdapter.refreshChecks(adapter);
                }
                break;

            case R.id.tv_cancel:
                if (selectionHelper.editing) {
                    selectionHelper.setEditing(false);
                }
                break;

            case R.id.tv_delete:
                // An empty selection only shows a toast and deletes nothing.
                if (selectionHelper.selected.size() > 0) {
                    List<UserProblemEntity> userProblems = new ArrayList<>();
                    for (ProblemEntity problem : selectionHelper.selected) {
                        UserProblemEntity userProblem = new UserProblemEntity();
                        // Each key is the user id and problem id joined by a comma; for example,
                        // user 7 and problem 42 give "7,42".
                        userProblem.setUnique(SessionState.user.getId() + "," + problem.getId());
                        userProblems.add(userProblem);
                    }
                    AppUtils.runTask(new UserProblemDeleteTask(this, userProblems));
                } else {
                    AppUtils.showToast(this, Toast.LENGTH_SHORT, getResources().getString(R.string.please_select_the_option_to_delete));
                }
                break;

            // Reached from the toolbar's navigation button, and goes through onBackPressed, so in
            // editing mode it leaves editing instead of closing.
            default:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onEditingChanged(boolean editing) {
        // Entering editing shows the select-all icon and slides the bottom bar in; leaving hides
        // the icon, clears its selected state and plays the exit animation.
        if (editing) {
            selectAllView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(enterAnimation);
        } else {
            selectAllView.setVisibility(View.GONE);
            selectAllView.setSelected(false);
            // Stops an enter animation that may still be running before the exit one starts.
            bottomLayout.clearAnimation();
            bottomLayout.startAnimation(exitAnimation);
        }
        // Every row is rebound so arrows and check marks swap to match the new mode.
        ProblemAdapter.refreshChecks(adapter);
    }

    @Override
    public void onCountChanged(int count) {
        // The icon shows as selected only when every listed problem is selected; for example, 5 of
        // 5 lights it and 4 of 5 does not. With an empty list and a count of 0 it also shows as
        // selected.
        selectAllView.setSelected(count == problems.size());
    }

    @Override
    public Object loadData() {
        // The empty view is detached while data loads; onDataLoaded attaches it again once the
        // list has been filled.
        recyclerView.setEmptyView(null);

        if (openType == 0) {
            // Each stored entry is looked up by its problem id, and only problems with a positive
            // id are kept, so an entry whose lookup gives id 0 or less leaves no row.
            List<UserProblemEntity> userProblems = DatabaseManager.getInstance().
                    getCollections(SessionState.user.getId());
            List<ProblemEntity> problems = new ArrayList<>();
            for (UserProblemEntity userProblem : userProblems) {
                ProblemEntity problem = QuizDatabase.getInstance().getProblemById(userProblem.getProblemId());
                if (problem.getId() > 0) {
                    problems.add(problem);
                }
            }
            return problems;
        } else {
            List<UserProblemEntity> userProblems = DatabaseManager.getInstance().
                    getErrors(SessionState.user.getId());
            List<ProblemEntity> problems = new ArrayList<>();
            for (UserProblemEntity userProblem : userProblems) {
                ProblemEntity problem = QuizDatabase.getInstance().getProblemById(userProblem.getProblemId());
                if (problem.getId() > 0) {
                    problems.add(problem);
                }
            }
            return problems;
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        // The list is refilled in place, so every holder of a reference to problems sees the new
        // contents.
        problems.clear();
        problems.addAll((List<ProblemEntity>) data);

        recyclerView.setEmptyView(emptyContainer);
        adapter.items = problems;
        // While editing, the selection is cut down to problems that are still in the reloaded
        // list, so deleted items are not counted.
        if (adapter.selectionHelper.editing) {
            adapter.selectionHelper.retainSelected(adapter.items);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows show a problem title, plus either an arrow or a check mark depending on the shared
     * editing flag.
     */
    private class ProblemAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;
        public List<ProblemEntity> items;
        public ProblemSelection selectionHelper;

        public ProblemAdapter(ProblemSelection selectionHelper) {
            this.selectionHelper = selectionHelper;
            inflater = getLayoutInflater();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.item_adapter_problem, parent, false);
            return new UserProblemActivity.ProblemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UserProblemActivity.ProblemViewHolder viewHolder = (UserProblemActivity.ProblemViewHolder) holder;
            viewHolder.problem = items.get(position);
            viewHolder.titleView.setText(viewHolder.problem.getTitle());
        }

        @Override
        public int getItemCount() {
            // items is still null before the first load, which shows as zero rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            UserProblemActivity.ProblemViewHolder viewHolder = (UserProblemActivity.ProblemViewHolder) holder;
            // A full bind also sets the title; the check and arrow state is set on every bind, so a
            // recycled row never keeps another row's state.
            if (payloads.isEmpty()) {
                onBindViewHolder(viewHolder, position);
            }
            if (UserProblemActivity.this.selectionHelper.editing) {
                viewHolder.arrowView.setVisibility(View.GONE);
                viewHolder.checkView.setVisibility(View.VISIBLE);
                // The check mark is rebuilt from the selection set rather than read from the view,
                // since recycled views can carry old state.
                viewHolder.checkView.setSelected(UserProblemActivity.this.selectionHelper.isSelected(viewHolder.problem));
            } else {
                viewHolder.arrowView.setVisibility(View.VISIBLE);
                viewHolder.checkView.setVisibility(View.GONE);
                viewHolder.checkView.setSelected(false);
            }
        }

        /**
         * Sends the "check" payload over every row, from 0 to the item count, so only the arrow
         * and check state are bound again.
         */
        public static void refreshChecks(UserProblemActivity.ProblemAdapter adapter) {
            List<ProblemEntity> items = adapter.items;
            adapter.notifyItemRangeChanged(0,
                    items == null ? 0 : items.size(), "check");
        }
    }

    private class ProblemViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public ImageView arrowView;
        public ImageView checkView;
        public ProblemEntity problem;
        public TextView titleView;

        public ProblemViewHolder(View view) {
            super(view);
            ThemeManager themeManager = ThemeManager.getInstance();
            // The current theme is applied once, when the holder's view is created, and not again
            // on each bind.
            themeManager.applyTheme(view, themeManager.getTheme(), null);

            titleView = view.findViewById(R.id.tv_title);
            arrowView = view.findViewById(R.id.iv_right);
            checkView = view.findViewById(R.id.iv_check);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (selectionHelper.editing) {
                // The new state is the reverse of the check mark's current state. Removing first
                // and adding only when now selected keeps each problem in the selection at most
                // once.
                boolean selected = !checkView.isSelected();
                selectionHelper.selected.remove(problem);
                if (selected) {
                    selectionHelper.selected.add(problem);
                }
                selectionHelper.notifyCountChanged();
                ProblemAdapter.refreshChecks(adapter);
            } else {
                // Outside editing, a tap opens ProblemOtherActivity with the whole list and this
                // row's adapter position.
                ProblemOtherActivity.start(UserProblemActivity.this,
                        openType, problems, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // A long press only turns editing on, and does nothing if it is already on.
            if (!selectionHelper.editing) {
                selectionHelper.setEditing(true);
            }
            // Returning true consumes the long press, so no tap is handled after it.
            return true;
        }
    }
}
