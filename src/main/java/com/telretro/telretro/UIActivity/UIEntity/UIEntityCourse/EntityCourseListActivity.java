/*
 * Shows the course list screen by inflating its layout; it holds no data or listeners of its own.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityCourse;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class EntityCourseListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entity_course_list);
    }
}
