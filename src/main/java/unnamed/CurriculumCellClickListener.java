/*
 * Click handler bound to one curriculum cell. It forwards the captured Curriculum to
 * CurriculumAdapter.handleClick, which uses the cell's status to decide what the tap does.
 */
package unnamed;

import android.view.View;

import com.welnotra.datainfo.Curriculum;

class CurriculumCellClickListener implements View.OnClickListener {

    final CurriculumAdapter adapter;
    private final Curriculum curriculum;

    CurriculumCellClickListener(CurriculumAdapter adapter, Curriculum curriculum) {
        super();
        this.adapter = adapter;
        this.curriculum = curriculum;
    }

    @Override
    public void onClick(View v) {
        adapter.handleClick(curriculum);
    }

}
