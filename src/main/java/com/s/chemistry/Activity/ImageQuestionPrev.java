/*
 * Runs a poll screen: it loads questions from the Firebase Realtime Database for the stored user's
 * state and shows them one at a time, with universal questions first and then the user's
 * constituency questions. Tapping an option records a vote, adds the question id to the user's
 * answered list and then draws a pie chart of vote shares. Loading is a fixed chain:
 * getUniversalQuestion, then getOtherQuestion, then displayQuestions. A vote is also a chain:
 * updateUserResponse, then updateUserAnsweredQuestionList, then updateGraphView and setData. The
 * chains share the question lists, their counters, currentQuestion, the user object and the
 * isAlreadyClicked flag.
 */
package com.s.chemistry.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.s.chemistry.Dto.AssemblyConstituency;
import com.s.chemistry.Dto.Option;
import com.s.chemistry.Dto.ParlimentaryConstituency;
import com.s.chemistry.Dto.Question;
import com.s.chemistry.Dto.User;
import com.s.chemistry.FirebaseUtils;
import com.s.chemistry.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageQuestionPrev extends ParentActivity {
    private PieChart mChart;
    TextView questionText;
    ImageView questionImage;
    TextView option1, option2, option3, option4;
    View graphLay;
    View textOptionsLayout;
    View questionLay2;
    View lay1, lay2, lay3, lay4;
    /**
     * Both lists are filled once by the load chain started in onCreate and are then only read, in
     * order, by displayQuestions.
     */
    ArrayList<Question> universalQuestion, otherQuestion;
    User user;
    int carb = 6, protien = 3, vita_A = 1, fats = 10, total = 20;
    /**
     * Each counter is the number of questions already shown from its list, so the question on
     * screen sits at index count - 1; the counters never go back down.
     */
    int universalQuestionCount = 0, otherQuestionCount = 0;
    AppBarLayout appBarLayout;
    /**
     * Set when a vote starts and cleared when the vote write fails or the user-record write
     * completes, so taps during a submit only show a toast.
     */
    boolean isAlreadyClicked = false;
    /**
     * Set only by showQuestion; the vote and chart methods all act on this question.
     */
    Question currentQuestion = null;

    public static final int[] MATERIAL_COLORS = {
            ColorTemplate.rgb("#fe4265"),
            ColorTemplate.rgb("#E7FA2E"),
            ColorTemplate.rgb("#38EED8"),
            ColorTemplate.rgb("#1fc765")
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_question);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        // The user is parsed from JSON saved under the key "user"; later queries read
        // user.state.stateName and the first constituency entries, so those must be present.
        user = new Gson().fromJson(Constants.getString(context, "user"), User.class);
        textOptionsLayout = findViewById(R.id.textOptionsLayout);
        graphLay = findViewById(R.id.graphlay);
        questionLay2 = findViewById(R.id.questionLay2);
        questionImage = (ImageView) findViewById(R.id.questionImage);
        questionText = (TextView) findViewById(R.id.question);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        option1 = (TextView) findViewById(R.id.option1);
        option2 = (TextView) findViewById(R.id.option2);
        option3 = (TextView) findViewById(R.id.option3);
        option4 = (TextView) findViewById(R.id.option4);
        lay1 = findViewById(R.id.lay1);
        lay2 = findViewById(R.id.lay2);
        lay3 = findViewById(R.id.lay3);
        lay4 = findViewById(R.id.lay4);
        // The four option listeners differ only in the 1-based option number they pass;
        // updateUserResponse turns it into list index optionId - 1.
        lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAlreadyClicked) {
                    updateUserResponse(1);
                } else {
                    Toast.makeText(context, "Already Submitting your response !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAlreadyClicked) {
                    updateUserResponse(2);
                } else {
                    Toast.makeText(context, "Already Submitting your response !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAlreadyClicked) {
                    updateUserResponse(3);
                } else {
                    Toast.makeText(context, "Already Submitting your response !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        lay4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAlreadyClicked) {
                    updateUserResponse(4);
                } else {
                    Toast.makeText(context, "Already Submitting your response !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        universalQuestion = new ArrayList<>();
        otherQuestion = new ArrayList<>();
        // Each tap on Next shows the next unshown question, or a toast once both lists are used
        // up.
        View next = findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayQuestions();
            }
        });
        // Starts the load chain; the progress dialog it opens is closed in getOtherQuestion or in
        // either onCancelled handler.
        getUniversalQuestion();
    }

    /**
     * Resets the screen before each question: collapses the app bar, shows the option rows and
     * hides the chart and image; showQuestion shows the image again when the question has one.
     */
    void refresh() {
        appBarLayout.setExpanded(false);
        textOptionsLayout.setVisibility(View.VISIBLE);
        graphLay.setVisibility(View.GONE);
        questionImage.setVisibility(View.GONE);
    }

    void getUniversalQuestion() {
        showProgressDialog();
        DatabaseReference questionRef = FirebaseUtils.getDatabase().getReference("universalQuestion");
        Log.i("Search Atrr", (user.state.stateName + "_enabled").toLowerCase());
        // Matches children whose search_attribute equals the lower-cased state name plus
        // "_enabled", so a stateName of "Goa" queries for "goa_enabled".
        Query query = questionRef.orderByChild("search_attribute").equalTo((user.state.stateName + "_enabled").toLowerCase());
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.i("UniversalQuestion Count", "" + dataSnapshot.getChildrenCount());
                // An empty result still goes on to getOtherQuestion, so the screen can show
                // constituency questions alone.
                if (dataSnapshot.getChildrenCount() > 0) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        Log.i("Data", child.getValue().toString());
                        Question ques = child.getValue(Question.class);
                        // The database key is kept as nodeId so the vote transaction writes back
                        // to this same child.
                        ques.nodeId = child.getKey();
                        // Marking a question as answered makes showQuestion go straight to the
                        // chart instead of offering the options again.
                        if (user.answeredUniversalQuestions != null && user.answeredUniversalQuestions.contains(ques.nodeId)) {
                            ques.isAnsweredByUser = true;
                        }
                        universalQuestion.add(ques);

                    }
                }
                // The other questions are fetched only after this callback, so universalQuestion
                // is complete before anything is shown; if either query is cancelled, the chain
                // stops with no question on screen.
                getOtherQuestion();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dismissProgressDialog();
                Toast.makeText(context, "Something went Wrong !!! Retry ", Toast.LENGTH_LONG).show();
            }
        });
    }


    void getOtherQuestion() {
        // Uses the same state filter as getUniversalQuestion, but on the otherQuestion node.
        Query query = FirebaseUtils.getDatabase().getReference("otherQuestion").orderByChild("search_attribute").equalTo((user.state.stateName + "_enabled").toLowerCase());
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.i("UniversalQuestion Count", "" + dataSnapshot.getChildrenCount());
                if (dataSnapshot.getChildrenCount() > 0) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        Log.i("Data", child.getValue().toString());
                        Question ques = child.getValue(Question.class);
                        ques.nodeId = child.getKey();
                        // Keep only questions aimed at the user's own parliamentary and assembly constituency
                        for (ParlimentaryConstituency parlimentaryConstituency : ques.state.parlimentaryConstituencies) {
                            // Only the user's first parliamentary constituency and its first
                            // assembly constituency are compared; a question is added once for
                            // each matching assembly entry in its lists.
                            if (parlimentaryConstituency.pcName.equals(user.state.parlimentaryConstituencies.get(0).pcName)) {
                                for (AssemblyConstituency assemblyConstituency : parlimentaryConstituency.assemblyConstituencies) {
                                    if (assemblyConstituency.acName.equals(user.state.parlimentaryConstituencies.get(0).assemblyConstituencies.get(0).acName)) {
                                        if (user.answeredOtherQuestions != null && user.answeredOtherQuestions.contains(ques.nodeId)) {
                                            ques.isAnsweredByUser = true;
                                        }
                                        otherQuestion.add(ques);
                                    }
                                }
                            }
                        }
                    }
                }
                // The dialog is closed and the first question is shown only when both lists are
                // loaded.
                dismissProgressDialog();
                displayQuestions();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dismissProgressDialog();
                Toast.makeText(context, "Something went Wrong !!! Retry ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Takes one question per call, first from universalQuestion and then from otherQuestion. For
     * example, with two universal questions and one other question, successive calls show
     * universal 0, universal 1 and other 0, then only the toast.
     */
    void displayQuestions() {
        if (universalQuestionCount < universalQuestion.size()) {
            universalQuestionCount += 1;
            showQuestion(universalQuestion.get(universalQuestionCount - 1));
        } else {
            Log.i("Other Question Id  ", "" + otherQuestionCount);
            if (otherQuestionCount < otherQuestion.size()) {
                otherQuestionCount += 1;
                showQuestion(otherQuestion.get(otherQuestionCount - 1));
            } else {
                Toast.makeText(context, "No more Questions !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The flag is set before any network work, so a second tap during this call and its callbacks
     * only shows a toast. The node is chosen from isUniversalQuestion so the vote goes to the list
     * the question came from.
     */
    void updateUserResponse(final int optionId) {
        isAlreadyClicked = true;
        showProgressDialog();
        DatabaseReference questionRef;
        if (currentQuestion.isUniversalQuestion) {
            questionRef = FirebaseUtils.getDatabase().getReference("universalQuestion");

        } else {
            questionRef = FirebaseUtils.getDatabase().getReference("otherQuestion");

        }
        // The transaction takes the counts stored in mutableData, adds the vote and stores
        // currentQuestion as a whole. The chart later reads these same local counts.
        questionRef.child(currentQuestion.nodeId).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // The database may run doTransaction more than once, at first with a cached or
                // null value. Copying the stored counts into currentQuestion on each run drops the
                // increment from any earlier run; when nothing is stored, the local counts are
                // used instead.
                Question stored = mutableData.getValue(Question.class);
                if (stored != null) {
                    currentQuestion.options = stored.options;
                    currentQuestion.totalVotes = stored.totalVotes;
                }
                // For example, stored votes of [3, 1] with totalVotes 4 and optionId 2 become [3,
                // 2] with totalVotes 5; the chart later divides 2 by 5.
                currentQuestion.options.get(optionId - 1).votes += 1;
                currentQuestion.totalVotes += 1;
                mutableData.setValue(currentQuestion);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean b, DataSnapshot dataSnapshot) {
                // On failure the flag is cleared so the user can vote again, and the user record
                // is not touched.
                if (error != null) {
                    System.out.println("could not establish onDisconnect event:" + error.getMessage());
                    dismissProgressDialog();
                    isAlreadyClicked = false;
                    Toast.makeText(context, "Something went Wrong !!! Retry ", Toast.LENGTH_LONG).show();
                } else {
                    // Only a vote that was written successfully is recorded against the user.
                    updateUserAnsweredQuestionList();
                }
            }
        });
    }

    /**
     * Adds the question id to the matching answered list, creating the list on the first answer.
     * The local user object changes before the write, so the object sent to the database already
     * holds the new id.
     */
    void updateUserAnsweredQuestionList() {
        final DatabaseReference userRef = FirebaseUtils.getDatabase().getReference("users");
        if (currentQuestion.isUniversalQuestion) {
            if (user.answeredUniversalQuestions != null) {
                user.answeredUniversalQuestions.add(currentQuestion.nodeId);
            } else {
                user.answeredUniversalQuestions = new ArrayList<>();
                user.answeredUniversalQuestions.add(currentQuestion.nodeId);
            }
        } else {
            if (user.answeredOtherQuestions != null) {
                user.answeredOtherQuestions.add(currentQuestion.nodeId);
            } else {
                user.answeredOtherQuestions = new ArrayList<>();
                user.answeredOtherQuestions.add(currentQuestion.nodeId);
            }
        }
        // The user record is keyed by mobileNo, and the transaction replaces it with the whole
        // local user object whatever is stored there.
        userRef.child(user.mobileNo).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                mutableData.setValue(user);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean b, DataSnapshot dataSnapshot) {
                // The flag is cleared on both outcomes. On error the chart is not shown and the
                // options stay visible, though the local answered list already holds the id.
                dismissProgressDialog();
                isAlreadyClicked = false;
                if (error != null) {
                    System.out.println("could not establish onDisconnect event:" + error.getMessage());
                } else {
                    updateGraphView();
                }
            }
        });
    }

    /**
     * Swaps the option rows for the chart, which is drawn from currentQuestion with the counts set
     * by the vote transaction. The app bar is collapsed with animation only when the question has
     * an image.
     */
    void updateGraphView() {
        if (currentQuestion.isquestionImageAvailable) {
            appBarLayout.setExpanded(false, true);
        }
        textOptionsLayout.setVisibility(View.GONE);
        graphLay.setVisibility(View.VISIBLE);
        setData(currentQuestion);
    }

    /**
     * When enabled, the collapsing toolbar scrolls away until it is collapsed. When disabled, the
     * flags lack SCROLL_FLAG_SCROLL, which AppBarLayout needs before the other flags take effect,
     * so the toolbar stays fixed. The bar is expanded or collapsed to match, without animation.
     */
    private void setExpandEnabled(boolean enabled) {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout.setExpanded(enabled, false);
        appBarLayout.setActivated(enabled);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        if (enabled) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        }
        collapsingToolbarLayout.setLayoutParams(params);
    }

    void showQuestion(final Question question) {
        refresh();
        currentQuestion = question;
        questionText.setText(question.question);
        // The image is shown only when the link differs from Constants.DEFAULT_IMAGE_URL; a null
        // link throws a NullPointerException here.
        if (!question.questionImageLink.equals(Constants.DEFAULT_IMAGE_URL)) {
            questionImage.setVisibility(View.VISIBLE);
            appBarLayout.setExpanded(true, true);
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            // Changes the height in pixels on the app bar's existing layout params object; the
            // image case uses 800 and the no-image case uses 265.
            lp.height = 800;
            // Picasso shows the primary colour while the image loads and the panel_black drawable
            // if loading fails.
            Picasso.with(context).load(question.questionImageLink).placeholder(R.color.colorPrimary).error(R.drawable.panel_black).into(questionImage);
        } else {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            lp.height = 265;
            appBarLayout.setExpanded(false);
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        }
        // Questions the user has already answered show the chart with the counts loaded from the
        // database.
        if (question.isAnsweredByUser) {
            textOptionsLayout.setVisibility(View.GONE);
            graphLay.setVisibility(View.VISIBLE);
            setData(currentQuestion);
        } else {
            Log.i("Options", "" + question.options.size());
            textOptionsLayout.setVisibility(View.VISIBLE);
            graphLay.setVisibility(View.GONE);
            // The first two options are always read, so a question with fewer than two options
            // throws here.
            option1.setText(question.options.get(0).optionText);
            option2.setText(question.options.get(1).optionText);
            // The option views are reused across questions, so visibility is set for each size. A
            // size of 2 hides rows 3 and 4; sizes above 4 leave whatever the previous question
            // set.
            if (question.options.size() == 2) {
                lay3.setVisibility(View.GONE);
                lay4.setVisibility(View.GONE);
            }
            if (question.options.size() == 3) {
                questionLay2.setVisibility(View.VISIBLE);
                lay3.setVisibility(View.VISIBLE);
                lay4.setVisibility(View.GONE);
                option3.setText(question.options.get(2).optionText);
            }
            if (question.options.size() == 4) {
                questionLay2.setVisibility(View.VISIBLE);
                lay3.setVisibility(View.VISIBLE);
                lay4.setVisibility(View.VISIBLE);
                option3.setText(question.options.get(2).optionText);
                option4.setText(question.options.get(3).optionText);
                questionLay2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds and styles the pie chart again on every call, so showing a new question or a new vote
     * replaces the previous data.
     */
    void setData(Question question) {
        mChart = (PieChart) findViewById(R.id.chart1);
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setHighlightPerTapEnabled(true);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Options with no votes get no slice. Each slice value is votes / totalVotes, so votes of
        // [3, 2, 0] with a total of 5 give slices of 0.6 and 0.4. With percent values on, the
        // chart shows each slice's share of the slice total.
        for (Option option : question.options) {
            if (option.votes > 0) {
                entries.add(new PieEntry((float) option.votes / question.totalVotes, option.optionText));
            }
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<>();
        // The slice colours are the library's COLORFUL_COLORS followed by holo blue; PieDataSet
        // reuses the list from the start when there are more slices than colours.
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        // Values are drawn outside their slices at the end of lines whose parts use the offset and
        // lengths set just above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clears any slice highlighted on an earlier chart, and invalidate redraws the chart with
        // the new data.
        mChart.highlightValues(null);
        mChart.setRotationEnabled(false);
        mChart.invalidate();
    }
}
