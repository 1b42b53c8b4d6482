/*
 * Keeps the set of problems checked while a list is in editing mode and reports changes to one
 * listener. Editing off empties the selection, and retainSelected drops entries that are no longer
 * among the shown problems.
 */
package app.selection;

import com.lin.majiabao.entity.ProblemEntity;

import java.util.ArrayList;
import java.util.List;

public class ProblemSelection {

    public final List<ProblemEntity> selected = new ArrayList<>();
    public SelectionListener listener;
    public boolean editing;

    public void retainSelected(List<ProblemEntity> entities) {
        List<ProblemEntity> tmp = new ArrayList<>();
        for (ProblemEntity problemEntity : selected) {
            // Membership uses indexOf, so ProblemEntity.equals decides which entries survive; the
            // order of selected is kept.
            if (entities.indexOf(problemEntity) != -1) {
                tmp.add(problemEntity);
            }
        }
        selected.clear();
        selected.addAll(tmp);
        notifyCountChanged();
    }

    public final void notifyCountChanged() {
        if (listener != null) {
            listener.onCountChanged(selected.size());
        }
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        if (!editing) {
            // Clearing here notifies onEditingChanged only, not onCountChanged.
            selected.clear();
        }
        if (listener != null) {
            listener.onEditingChanged(editing);
        }
    }

    public boolean isSelected(ProblemEntity entity) {
        if (entity == null) {
            return false;
        }
        // contains also relies on ProblemEntity.equals, matching the test in retainSelected.
        return selected.contains(entity);
    }

    public interface SelectionListener {
        void onEditingChanged(boolean editing);

        void onCountChanged(int count);
    }

}
