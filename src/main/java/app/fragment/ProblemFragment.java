/*
 * Shows one quiz problem taken from the fragment arguments: its type, a one-based progress label
 * and its title, with its options loaded from QuizDatabase in the background into a RecyclerView.
 * Taps in the list change the selection flags on the option entities themselves. The fragment's
 * options list and the adapter's list hold the same entity objects, so buildAnswer reads the same
 * state the user sees. For 多选题 problems each option toggles on its own; every other type keeps a
 * single selection.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseBusFragment;
import app.exam.db.QuizDatabase;
import app.theme.ThemeManager;
import app.util.DataUtils;

import com.lin.majiabao.entity.OptionEntity;
import com.lin.majiabao.entity.ProblemEntity;
import com.lin.wenhuaqihuo.R;

import java.util.ArrayList;
import java.util.List;

public class ProblemFragment extends BaseBusFragment {

    /**
     * 实体
     */
    public ProblemEntity problem;

    /**
     * 类型
     */
    public TextView typeView;

    /**
     * 题目进度
     */
    public TextView progressView;

    /**
     * 题目
     */
    public TextView problemView;

    /**
     * 选项列表
     */
    public RecyclerView recyclerView;

    /**
     * 选项集合
     */
    public List<OptionEntity> options = new ArrayList<>();

    /**
     * 选项适配器
     */
    public OptionAdapter adapter;

    /**
     * 当前位置
     */
    public int currentPage;

    /**
     * 总页数
     */
    public int totalPage;

    /**
     * 生成答案
     *
     * @return 答案值
     */
    @NonNull
    public String buildAnswer() {
        // The builder is a reused field, so it is emptied first; each call rebuilds the answer
        // only from the current selection flags.
        selectedBuilder.delete(0, selectedBuilder.length());
        for (OptionEntity option : options) {
            if (option.isSelect()) {
                // Only the first selected option goes through the type checks; each later one is
                // appended as a comma plus its raw value, so selecting A and C gives "A,C".
                if (selectedBuilder.length() > 0) {
                    selectedBuilder.append(DataUtils.newBuilder(",").append(option.getValue()).toString());
                } else if (problem.getType().equals("判断题")) {
                    // For a 判断题 the first selected value is mapped: "1" becomes 对 and any other
                    // value becomes 错.
                    selectedBuilder.append(option.getValue().equals("1") ? "对" : "错");
                } else {
                    selectedBuilder.append(option.getValue());
                }
            }
        }
        return selectedBuilder.toString();
    }

    /**
     * 选择的选项字符串
     */
    public StringBuilder selectedBuilder = new StringBuilder();

    @Override
    public void initView(View rootView, LayoutInflater inflater, Bundle bundle) {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // The keys entity, currentPage and totalPage are read exactly as given; a missing int
            // key yields 0.
            problem = arguments.getParcelable("entity");
            currentPage = arguments.getInt("currentPage");
            totalPage = arguments.getInt("totalPage");
        }
        if (problem == null) {
            activity.finish();
        }
        typeView = rootView.findViewById(R.id.tv_type);
        progressView = rootView.findViewById(R.id.tv_progress);
        problemView = rootView.findViewById(R.id.tv_problem);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OptionAdapter();
        recyclerView.setAdapter(adapter);
        typeView.setText(problem.getType());
        // currentPage is zero-based, so currentPage 0 with totalPage 10 shows "1/10".
        progressView.setText((currentPage + 1) + "/" + totalPage);
        problemView.setText(problem.getTitle());
        // Options are loaded in the background; loadData runs the query and onDataLoaded receives
        // its result.
        loadAsync();
    }

    @Override
    public Object loadData() {
        // Reads the problem field, so it relies on initView having set it before loadAsync.
        return QuizDatabase.getInstance().getOptionsByProblem(problem.getId());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataLoaded(Object object) {
        // Both lists are filled with the same entity objects, so a selection made through the
        // adapter is visible to buildAnswer.
        options.clear();
        options.addAll((List<OptionEntity>) object);
        // Only the type 多选题 switches the adapter to independent toggling, and the flag is set
        // before the refresh so clicks on the new rows use it.
        adapter.multiple = problem.getType().equals("多选题");
        adapter.options.clear();
        adapter.options.addAll(options);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_problem;
    }

    /**
     * Holds one option row; option is assigned on each full bind and is the entity that a click on
     * the row updates.
     */
    private class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView checkIcon;
        public TextView valueView;
        public TextView answerView;
        public OptionEntity option;

        public OptionViewHolder(@NonNull View itemView) {
            super(itemView);
            ThemeManager themeManager = ThemeManager.getInstance();
            // The current theme is applied to each row when its holder is created.
            themeManager.applyTheme(itemView, themeManager.getTheme(), null);
            checkIcon = itemView.findViewById(R.id.iv_check);
            valueView = itemView.findViewById(R.id.tv_option);
            answerView = itemView.findViewById(R.id.tv_answer);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (adapter.multiple) {
                // In multiple mode the icon is flipped directly and its new state is copied to the
                // entity, so no adapter refresh is needed.
                checkIcon.setSelected(!checkIcon.isSelected());
                option.setSelect(checkIcon.isSelected());
            } else {
                // 单选：先清除全部选中，再只刷新选中状态
                for (OptionEntity entity : adapter.options) {
                    entity.setSelect(false);
                }
                option.setSelect(true);
                // The "check" payload sends each row to the partial bind, which only resets the
                // check icon instead of rebinding the texts.
                adapter.notifyItemRangeChanged(0, adapter.options == null ? 0 : adapter.options.size(), "check");
            }
        }
    }

    private class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<OptionEntity> options = new ArrayList<>();

        public boolean multiple;
        public LayoutInflater inflater = getLayoutInflater();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionViewHolder(inflater.inflate(R.layout.item_adapter_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            // An empty payload list means a full bind; any payload, such as "check" from a
            // single-choice click, only syncs the icon with the entity.
            if (payloads.isEmpty()) {
                onBindViewHolder(viewHolder, position);
            } else {
                OptionEntity option = options.get(position);
                viewHolder.checkIcon.setSelected(option.isSelect());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OptionViewHolder viewHolder = (OptionViewHolder) holder;
            OptionEntity option = options.get(position);
            // Storing the entity on the holder lets onClick update the option that currently
            // occupies this recycled row.
            viewHolder.option = option;
            viewHolder.valueView.setText(option.getValue());
            viewHolder.answerView.setText(option.getAnswer());
            viewHolder.checkIcon.setSelected(option.isSelect());
        }

        @Override
        public int getItemCount() {
            return options == null ? 0 : options.size();
        }
    }
}
