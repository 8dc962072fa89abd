/*
 * Loads the study-file list in a CustomAsyncTask that calls KnowledgeService, then shows each
 * entry's name and explanation in a two-line row. data is the one list that both the adapter and
 * the click listener read, so a tap at position n opens data.get(n), passed to PDFActivity under
 * the key fileinfo.
 */
package com.belvodex.hmp_knowledge_base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_knowledge_base.R;
import com.belvodex.hmp_knowledge_base.service.KnowledgeService;
import com.belvodex.hmp_knowledge_base.vo.StudyFileEntity;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the training materials (study files) and opens the tapped one in PDFActivity.
 */
public class TrainingMaterialsListActivity extends HlmipBaseActivity {

    private ListView materialsLV;
    /**
     * This list is created once in initVariable and is refilled, not replaced, by the task, so the
     * click listener always indexes the list on screen.
     */
    private List<StudyFileEntity> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitle(R.string.kb_training_materials);
        initVariable();
        initContentView();
    }

    @Override
    public void initVariable() {
        materialsLV = (ListView) findViewById(R.id.lv_list);
        data = new ArrayList<StudyFileEntity>();
    }

    @Override
    public void initContentView() {
        // Until the task's result sets an adapter the list has no rows, so no click can reach the
        // listener before data is filled.
        new StudyInformationListTask().executeTask();
        materialsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getmContext(), PDFActivity.class);
                // putExtra compiles only if StudyFileEntity is Serializable or Parcelable, and
                // PDFActivity reads it back under the same key fileinfo.
                intent.putExtra("fileinfo", data.get(position));
                startActivity(intent);
            }
        });
    }

    private class StudyInformationListTask extends CustomAsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return new KnowledgeService(getmContext()).GetStudyInformationList();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onProcessingResult(Object result) {
            super.onProcessingResult(result);
            // Clearing before adding means a second run replaces the rows rather than appending
            // them, and a null Result leaves the screen empty.
            data.clear();
            // result is expected to be the BaseInputEntity from GetStudyInformationList, whose
            // Result holds the files.
            List<StudyFileEntity> temp = ((BaseInputEntity<List<StudyFileEntity>>) result).getResult();
            if (temp != null) {
                data.addAll(temp);
            }
            // A new adapter is set on each result, and it shares the data list. text1 is passed so
            // the default binding has a target, which getView then overwrites.
            materialsLV.setAdapter(new ArrayAdapter<StudyFileEntity>(getmContext(),
                    android.R.layout.simple_list_item_2, android.R.id.text1, data) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // super.getView inflates or reuses the row and puts the item's toString() in
                    // text1; the next two lines replace that with the name and explanation.
                    View view = super.getView(position, convertView, parent);
                    ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getInformation_name());
                    ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getInformation_explain());
                    return view;
                }
            });
        }
    }
}
