/*
 * Stores two posts under newspost, a plain one and then one carrying a multiple choice question,
 * and opens the full-screen post view from the feed. openQuiz starts the app and taps the question
 * marker of feed row 0, the post stored last. Tests step left and right through the feed, tick
 * options or choose true or false and read the toast that submit returns, and store a subjective
 * answer as a comment. Others follow a web link from a feed row to a web view and step through
 * course contents when the view is started from a course list.
 */
package com.telretro.telretro.UIActivity.UINews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAnswerOption;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseContent;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostAdapterTest;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostComment;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;
import com.telretro.telretro.UIActivity.UIPlanetAdmin.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A post full screen from the feed: stepping through the feed and answering its question. */
@RunWith(RobolectricTestRunner.class)
public class UISoloPostNEWSActivityTest {

    private AppHost host;
    private UISoloPostNEWSActivity solo;

    @Before
    public void freshStart() {
        StandIns.reset();
        ActionHomeActivity.newsPosts.clear();
        ActionHomeActivity.feedPosts.clear();
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        // The order of storing matters: row 0 of the feed is the post stored last. A test that
        // stores another question post before openQuiz therefore opens that post instead of the
        // quiz.
        seed(db, "Library opens at nine", null);
        Question question = new Question();
        question.setQuestionType(Commons.QUESTION_MCQ);
        question.setQuestionTitle("Capital of India?");
        List<QuestionAnswerOption> options = new ArrayList<>();
        options.add(option("Mumbai", false));
        options.add(option("Delhi", true));
        // Option 1, the second in the list, is the right one; tick indexes follow this order.
        question.setAnswerOptions(options);
        seed(db, "Quiz of the week", question);
    }

    private static QuestionAnswerOption option(String title, boolean right) {
        QuestionAnswerOption option = new QuestionAnswerOption();
        option.setTitle(title);
        option.setGivenIsRight(right);
        return option;
    }

    /**
     * The post is written under a pushed key. Its id is returned so that course contents can
     * reference it, and question may be null for a plain post.
     */
    private static String seed(DatabaseReference db, String text, Question question) {
        DataNewsPost post = new DataNewsPost();
        post.setId(db.child("newspost").push().getKey());
        post.setTextOfPost(text);
        post.setPostingUser("Principal");
        post.setPostingUserKey("principal-uid");
        post.setQuestion(question);
        db.child("newspost").child(post.getId()).setValue(post);
        return post.getId();
    }

    /** Opens the newest post (the quiz) from its question marker in the feed. */
    private void openQuiz() {
        host = AppHost.start("ravi@example.com", "Ravi");
        DataNewsPostAdapterTest.row(0).findViewById(R.id.isQuestion).performClick();
        host.settle();
        solo = host.top(UISoloPostNEWSActivity.class);
        // The "Question Found" toast shows that the marker opened the post together with its
        // question.
        assertEquals("Question Found", ShadowToast.getTextOfLatestToast());
    }

    private void tick(int option) {
        RecyclerView options = solo.findViewById(R.id.mcqOptions);
        // Laying the options list out by hand at 1080 by 1000 binds its rows so that the chosen
        // row's view holder is not null. Checking the CheckBox directly marks that option as
        // selected.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 1000);
        ((CheckBox) options.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.optionSelection)).setChecked(true);
    }

    private String submit() {
        solo.findViewById(R.id.submitButton).performClick();
        host.settle();
        // The toast text read after settling is the result message the tests compare against.
        return ShadowToast.getTextOfLatestToast();
    }

    private String shownText() {
        return ((TextView) solo.findViewById(R.id.textBodyNews)).getText().toString();
    }

    @Test
    public void stepThroughTheFeedBothWays() {
        openQuiz();
        assertEquals("Quiz of the week", shownText());
        // With two posts in the feed, right from the quiz shows the other post, a second right
        // wraps back to the quiz, and left from the quiz wraps to the other post.
        solo.findViewById(R.id.floatingActionButtonRight).performClick();
        assertEquals("Library opens at nine", shownText());
        solo.findViewById(R.id.floatingActionButtonRight).performClick();
        assertEquals("Quiz of the week", shownText());
        solo.findViewById(R.id.floatingActionButtonLeft).performClick();
        assertEquals("Library opens at nine", shownText());
    }

    @Test
    public void rightChoiceIsCorrect() {
        openQuiz();
        tick(1);
        // Option 1 is the answer marked right, so the result is "Correct"; option 0 gives
        // "Incorrect" in the next test.
        assertEquals("Correct", submit());
    }

    @Test
    public void wrongChoiceIsIncorrect() {
        openQuiz();
        tick(0);
        assertEquals("Incorrect", submit());
    }

    @Test
    public void subjectiveAnswerIsStoredAsAComment() {
        Question question = new Question();
        question.setQuestionType(Commons.QUESTION_SUBJECTIVE);
        seed(FirebaseDatabase.getInstance().getReference(), "Describe your school", question);
        openQuiz();
        // Submitting with the answer field empty is refused with a message.
        assertEquals("Empty Answer, Write Something.", submit());
        // floatingActionButtonQuestion is tapped before the answer field is filled.
        solo.findViewById(R.id.floatingActionButtonQuestion).performClick();
        ((EditText) solo.findViewById(R.id.subjectiveAnswer)).setText("Green and large");
        assertEquals("Answer Submitted", submit());
        // The subjective post was stored last, so it is index 0 of newsPosts, and its id finds the
        // stored copy.
        String id = ActionHomeActivity.newsPosts.get(0).getId();
        assertEquals("Green and large", AppHost.read("newspost/" + id).getValue(DataNewsPost.class)
                .getComments().get(0).getComment());
    }
    @Test
    public void aSubjectiveAnswerKeepsACommentAnotherUserWroteMeanwhile() {
        Question question = new Question();
        question.setQuestionType(Commons.QUESTION_SUBJECTIVE);
        seed(FirebaseDatabase.getInstance().getReference(), "Describe your school", question);
        openQuiz();
        String id = ActionHomeActivity.newsPosts.get(0).getId();
        DataNewsPostComment other = new DataNewsPostComment();
        other.setCommentUserName("Meera");
        other.setComment("Old but friendly");
        // This comment is written at index 0 after the screen opened. Submitting must add the
        // answer at index 1 rather than overwrite it, which gives a list of size two.
        FirebaseDatabase.getInstance().getReference().child("newspost").child(id).child("comments").child("0").setValue(other);
        ((EditText) solo.findViewById(R.id.subjectiveAnswer)).setText("Green and large");
        assertEquals("Answer Submitted", submit());
        List<DataNewsPostComment> comments = AppHost.read("newspost/" + id).getValue(DataNewsPost.class).getComments();
        assertEquals(2, comments.size());
        assertEquals("Old but friendly", comments.get(0).getComment());
        assertEquals("Green and large", comments.get(1).getComment());
    }
    @Test
    public void aPostWithAWebLinkOpensTheLinkInAWebView() {
        host = AppHost.start("ravi@example.com", "Ravi");
        host.top(ActionHomeActivity.class).findViewById(R.id.enterNewsTest).performClick();
        host.settle();
        UIPostNEWSActivity composer = host.top(UIPostNEWSActivity.class);
        ((EditText) composer.findViewById(R.id.editPostWebUrl)).setText("localhost/httpdocs/rules");
        composer.findViewById(R.id.buttonPostSave).performClick();
        host.settle();
        View row = DataNewsPostAdapterTest.row(0);
        assertEquals("http://localhost/httpdocs/rules", shadowOf((WebView) row.findViewById(R.id.webview)).getLastLoadedUrl());
        row.findViewById(R.id.btnVideo_playerExternal).performClick();
        host.settle();
        WebViewActivity web = host.top(WebViewActivity.class);
        // The web screen receives the address exactly as typed in the WEBURL extra and loads it
        // with the scheme added.
        assertEquals("localhost/httpdocs/rules", web.getIntent().getStringExtra("WEBURL"));
        assertEquals("http://localhost/httpdocs/rules", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
    @Test
    public void stepThroughACoursesContents() {
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        List<CourseContent> contents = new ArrayList<>();
        for (String text : new String[]{"Lesson one", "Lesson two"}) {
            CourseContent content = new CourseContent();
            // Each lesson is a stored post whose id becomes the content's base post id.
            content.setBaseNewsPostId(seed(db, text, null));
            contents.add(content);
        }
        host = AppHost.start("ravi@example.com", "Ravi");
        // reached through the course screens (another area): started as CourseContentListAdapter does
        CourseInfoActivity.courseContentList = contents;
        // These static fields are set before the activity starts because they hold the content
        // list and the index of the content being shown. NEWSPOSTPOSITION is passed as the string
        // "0".
        CourseInfoActivity.currentContentSelected = 0;
        DataNewsPost first = AppHost.read("newspost/" + contents.get(0).getBaseNewsPostId()).getValue(DataNewsPost.class);
        Intent intent = new Intent(host.top(), UISoloPostNEWSActivity.class);
        intent.putExtra("CALLINGFROM", "COURSELIST");
        intent.putExtra("NEWSPOSTPOSITION", "0");
        intent.putExtra("NEWSPOST", first);
        host.top().startActivity(intent);
        host.settle();
        solo = host.top(UISoloPostNEWSActivity.class);
        assertEquals("Lesson one", shownText());
        // With two contents, right from lesson one shows lesson two, and a second right wraps back
        // to lesson one; the test settles after each step.
        solo.findViewById(R.id.floatingActionButtonRight).performClick();
        host.settle();
        assertEquals("Lesson two", shownText());
        solo.findViewById(R.id.floatingActionButtonRight).performClick();
        host.settle();
        assertEquals("Lesson one", shownText());
    }
    @Test
    public void trueOrFalseAnswerIsChecked() {
        Question question = new Question();
        question.setQuestionType(Commons.QUESTION_TRUE_FALSE);
        // The right answer is true, so choosing False gives "Incorrect".
        // floatingActionButtonQuestion is tapped before choosing True, which gives "Correct".
        question.setRightAnswer(true);
        seed(FirebaseDatabase.getInstance().getReference(), "The sun is a star", question);
        openQuiz();
        solo.findViewById(R.id.checkFalse).performClick();
        assertEquals("Incorrect", submit());
        solo.findViewById(R.id.floatingActionButtonQuestion).performClick();
        solo.findViewById(R.id.checkTrue).performClick();
        assertEquals("Correct", submit());
    }
}
