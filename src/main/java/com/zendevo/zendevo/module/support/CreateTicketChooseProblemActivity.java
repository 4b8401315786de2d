/*
 * Shows a fixed list of problem categories; tapping one records its text and moves on to camera
 * selection. initLayout inflates the layout, binds the views and fills the list. Each item click
 * stores the chosen text in an application attribute under Constants.problemKey, which the email
 * screen later reads as the mail topic, and then starts CreateTicketChooseCameraActivity with
 * request code 1. When that request returns, this screen finishes too.
 */
package com.zendevo.zendevo.module.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.module.support.adapter.ProblemAdapter;

import java.util.ArrayList;

public class CreateTicketChooseProblemActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.lv_problem)
    ListView lv_problem;

    private ArrayList<String> problems;
    private ProblemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.create_ticket_choose_problem);
        ButterKnife.bind(this);
        initProblemList();
    }
    private void initProblemList() {
        navigate_title.setText(R.string.create_ticket);
        // There are six fixed entries in display order, so the clicked list position indexes
        // directly into this list.
        problems = new ArrayList<String>(6);
        problems.add(getResources().getString(R.string.create_ticket_problem_play));
        problems.add(getResources().getString(R.string.create_ticket_problem_playback));
        problems.add(getResources().getString(R.string.create_ticket_problem_purchase));
        problems.add(getResources().getString(R.string.create_ticket_problem_configurations));
        problems.add(getResources().getString(R.string.create_ticket_problem_suggestions));
        problems.add(getResources().getString(R.string.human_detect_introduce_human_other));
        adapter = new ProblemAdapter(this, problems);
        lv_problem.setAdapter(adapter);
        lv_problem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked before leaving, and the attribute is overwritten on every tap,
                // so only the last choice is kept.
                adapter.select(position);
                ZendevoApplication.getInstance().putAttribute(Constants.problemKey, problems.get(position));
                Intent intent = new Intent(CreateTicketChooseProblemActivity.this, CreateTicketChooseCameraActivity.class);
                startActivityForResult(intent,1);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result for request 1 closes this screen whatever its result code, so leaving
            // camera selection by the back button also ends here.
            case 1:
                finish();
                break;
        }
    }

    @OnClick({
            R.id.btn_navigate_left
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
        }
    }

}
