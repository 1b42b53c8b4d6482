/*
 * Lists exams from the quiz database and opens the tapped exam's problems, or the login screen
 * when the session is not logged in. The open_type argument read in initView decides in loadData
 * whether history or simulation exams are fetched. onDataLoaded copies them into the fragment list
 * and into the adapter's separate list. Rows reuse the chapter item layout, and each holder keeps
 * its bound exam for clicks.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseBusFragment;
import app.decor.ColorDividerDecoration;
import app.exam.db.QuizDatabase;
import app.session.SessionState;

import app.util.AppUtils;

import com.lin.linbase.view.recyclerview.EmptyRecyclerView;
import com.lin.majiabao.activity.data.ProblemActivity;
import com.lin.majiabao.activity.user.LoginActivity;
import com.lin.majiabao.entity.ExamEntity;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

public class ExamFragment extends BaseBusFragment {

    public List<ExamEntity> exams = new ArrayList<>();

    /**
     * 0 selects history exams and any other value selects simulation exams. It stays 0 when there
     * are no arguments or no open_type key, since Bundle.getInt defaults to 0.
     */
    public int openType;
    public EmptyRecyclerView recyclerView;
    public ViewGroup emptyView;
    public ExamAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam;
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // Read before loadAsync is called, because loadData branches on openType.
        Bundle bundle = getArguments();
        if (bundle != null) {
            openType = bundle.getInt("open_type");
        }
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.layout_empty);
        recyclerView.addItemDecoration(new ColorDividerDecoration(2, ContextCompat.getColor(activity, R.color.divider_2)));
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExamAdapter();
        recyclerView.setAdapter(adapter);
        loadAsync();
    }

    @Override
    public Object loadData() {
        // The empty view is detached while the load runs and reattached in onDataLoaded.
        recyclerView.setEmptyView(null);
        if (openType == 0) {//历年真题和模拟考试
            return QuizDatabase.getInstance().getHistoryExams();
        } else {
            return QuizDatabase.getInstance().getSimulationExams();
        }

    }

    @Override
    public void onDataLoaded(Object data) {
        exams.clear();
        // Unchecked cast of the list that loadData returned. Clearing first makes a reload replace
        // the previous exams.
        exams.addAll((List<ExamEntity>) data);
        recyclerView.setEmptyView(emptyView);
        adapter.init(exams);
    }

    private class ExamAdapter extends RecyclerView.Adapter<ExamViewHolder> {
        public List<ExamEntity> exams = new ArrayList<>();
        public LayoutInflater inflater;

        public ExamAdapter() {
            inflater = getLayoutInflater();
        }

        /**
         * Copies into the adapter's own list and rebinds all rows; the fragment's list and this
         * one are separate objects.
         */
        void init(List<ExamEntity> examList) {
            this.exams.clear();
            this.exams.addAll(examList);
            notifyDataSetChanged();
        }


        @Override
        public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the chapter row layout, which supplies the tv_title view the holder looks up.
            return new ExamViewHolder(inflater.inflate(R.layout.item_adapter_chapter, parent, false));
        }

        @Override
        public void onBindViewHolder(ExamViewHolder holder, int position) {
            ExamEntity exam = exams.get(position);
            // Keeps the bound exam on the holder so a click on a recycled row opens the exam it
            // currently shows.
            holder.exam = exam;
            holder.titleView.setText(exam.getTitle());
        }

        @Override
        public int getItemCount() {
            return exams == null ? 0 : exams.size();
        }

    }

    private class ExamViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public ExamEntity exam;

        public ExamViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without SessionState.loggedIn the exam is not opened; the user is sent to login
            // instead.
            if (SessionState.loggedIn) {
                ProblemActivity.start(activity, exam.getTitle(), exam.getId());
            } else {
                AppUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.please_login));
                Intent intent = new Intent(activity, LoginActivity.class);
                startActivity(intent,null);
            }

        }
    }
}
