package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.view.View;

import com.acculenz.acculenz.R;

/**
 * First step of adding an outdoor wired camera: power it and connect its network cable; the
 * next step (AddOutdoorGuide3) gets the same extras.
 */
public class AddOutdoorGuide1 extends AddStepActivity {

    @Override
    public void initLayout() {
        showStep(R.string.title_add_outdoor_guide1, R.string.add_w_outdoor_tip);
        button(R.id.btn_add_w_first, R.string.add_w_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getIntent());
                intent.setClass(AddOutdoorGuide1.this, AddOutdoorGuide3.class);
                startActivity(intent);
            }
        });
    }
}
