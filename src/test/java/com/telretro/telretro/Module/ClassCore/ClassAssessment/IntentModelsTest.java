package com.telretro.telretro.Module.ClassCore.ClassAssessment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassJitsi.LiveSession;
import com.telretro.telretro.Module.ClassUtilities.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The form, live session and affiliation type screens receive their model as a Serializable
 * extra; it has to come through a parcelled intent whole.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentModelsTest {

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void modelsSentAsExtrasArriveWhole() {
        QuestionAnswerOption option = new QuestionAnswerOption();
        option.setTitle("Paris");
        option.setGivenIsRight(true);
        Question question = new Question();
        question.setQuestionType("MULTIPLE CHOICE");
        question.setAnswerOptions(Arrays.asList(option));
        Form form = new Form();
        form.setTitle("Unit 1");
        form.setVersionNumber(3);
        form.setQuestions(Arrays.asList(question));
        form.setQuestionAttempts(Arrays.asList(new QuestionAttempt()));

        DateTime start = new DateTime();
        start.setDay("5");
        start.setMonth("3");
        start.setYear("2024");
        LiveSession session = new LiveSession();
        session.setCallCode("room1");
        session.setStartDateTime(start);

        EntityAffiliationType type = new EntityAffiliationType("t1", "e1", "Board", "u1", "State",
                "STATE", "", "", new ArrayList<>(Arrays.asList(new EntityAffiliation("a1", "t1", "e1",
                "Board", "e2", "School", "", "C1", 0, 0, 0, 0))), 1);

        Intent copy = parcelled(new Intent().putExtra("FORM", form).putExtra("LIVESESSION", session)
                .putExtra("AFFILIATIONTYPEID", type));

        Form formCopy = (Form) copy.getSerializableExtra("FORM");
        assertEquals("Unit 1", formCopy.getTitle());
        assertEquals(3, formCopy.getVersionNumber());
        assertTrue(formCopy.getQuestions().get(0).getAnswerOptions().get(0).isGivenIsRight());
        assertEquals(1, formCopy.getQuestionAttempts().size());

        LiveSession sessionCopy = (LiveSession) copy.getSerializableExtra("LIVESESSION");
        assertEquals("room1", sessionCopy.getCallCode());
        assertEquals("5/3/2024", sessionCopy.getStartDateTime().toString());

        EntityAffiliationType typeCopy = (EntityAffiliationType) copy.getSerializableExtra("AFFILIATIONTYPEID");
        assertEquals("School", typeCopy.getEntityAffiliations().get(0).getAffiliatedEntityName());
    }
}
