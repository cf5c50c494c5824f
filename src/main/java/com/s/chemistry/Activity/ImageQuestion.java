/*
 * Runs a voting screen: it loads poll questions from Firebase Realtime Database that match the
 * signed-in user's state, shows them one at a time with up to four options, records a vote, and
 * then shows the vote shares as a pie chart. Loading is a chain: onCreate calls
 * getUniversalQuestion, which calls getOtherQuestion, which calls displayQuestions to show the
 * first question. Voting is a second chain: updateUserResponse runs a transaction on the question
 * node, then updateUserAnsweredQuestionList writes the user record, then updateGraphView draws the
 * chart. The two position counters, the currentQuestion field and the isAlreadyClicked guard are
 * shared by the navigation and voting methods, so these methods must keep them in step.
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
import com.google.firebase.database.FirebaseDatabase;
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

/**
 * The context field and the progress-dialog helpers are used here but not declared in this class,
 * so they come from ParentActivity.
 */
public class ImageQuestion extends ParentActivity {

    /**
     * Four fixed slice colours made from hex strings; setData builds its own palette from
     * ColorTemplate.COLORFUL_COLORS instead.
     */
    public static final int[] MATERIAL_COLORS = {
            ColorTemplate.rgb("#fe4265"), ColorTemplate.rgb("#E7FA2E"),
            ColorTemplate.rgb("#38EED8"),ColorTemplate.rgb("#1fc765")
    };
    AppBarLayout appBarLayout;
    ImageView questionImage;
    /**
     * lay1 to lay4 are the tappable rows for options 1 to 4. textOptionsLayout (the options) and
     * graphLay (the chart) are switched so that only one of them is visible.
     */
    View lay1, lay2, lay3, lay4, textOptionsLayout, questionLay2;
    TextView option1, option2, option3, option4;
    TextView questionText;
    //----------------------Variables for Graph-------------------------------------
    View graphLay;
    int carb = 6;
    int protien = 3;
    int vita_A = 1;
    int fats = 10;
    int total = 20;
    /**
     * The question on screen. showQuestion and previousAction set it, and both voting steps read
     * and change it.
     */
    Question currentQuestion;
    /**
     * Decoded from the JSON stored under "user". Its state gives the query filter, and its
     * answered lists grow after each vote and are written back to local storage.
     */
    User user;
    /**
     * Filled once when the screen starts. Other questions also pass a constituency filter in
     * getOtherQuestion.
     */
    ArrayList<Question> universalQuestion, otherQuestion;
    private PieChart mChart;
    /**
     * Each counter is one past the index of the last item shown from its list, so a count of 3
     * means index 2 was shown, and 0 means nothing from that list has been shown yet.
     */
    int universalQuestionCount = 0, otherQuestionCount = 0;
    /**
     * True while a vote is being saved. The option rows check it so that a second tap cannot start
     * a second vote.
     */
    boolean isAlreadyClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_question);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);


        // getUniversalQuestion reads user.state straight after this, so a stored user must exist
        // before this screen opens.
        user = new Gson().fromJson(Constants.getString(context, "user"), User.class);
        textOptionsLayout = findViewById(R.id.textOptionsLayout);
        graphLay = findViewById(R.id.graphlay);
        questionLay2 = findViewById(R.id.questionLay2);
        questionImage = (ImageView) findViewById(R.id.questionImage);
        questionText = (TextView) findViewById(R.id.question);


        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setExpandedTitleColor(Color.TRANSPARENT);

        option1 = (TextView) findViewById(R.id.option1);
        option2 = (TextView) findViewById(R.id.option2);
        option3 = (TextView) findViewById(R.id.option3);
        option4 = (TextView) findViewById(R.id.option4);
        lay1 = findViewById(R.id.lay1);
        lay2 = findViewById(R.id.lay2);
        lay3 = findViewById(R.id.lay3);
        lay4 = findViewById(R.id.lay4);

        // The four listeners are the same except for the number they pass. That number is 1-based
        // and matches the option's list index plus one.
        lay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAlreadyClicked)
                    updateUserResponse(1);
                else
                    Toast.makeText(context, "Already Submitting your response !", Toast.LENGTH_SHORT).show();
            }
        });
        lay2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAlreadyClicked)
                    updateUserResponse(2);
                else
                    Toast.makeText(context, "Already Submitting your response !", Toast.LENGTH_SHORT).show();
            }
        });
        lay3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAlreadyClicked)
                    updateUserResponse(3);
                else
                    Toast.makeText(context, "Already Submitting your response !", Toast.LENGTH_SHORT).show();
            }
        });
        lay4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAlreadyClicked)
                    updateUserResponse(4);
                else
                    Toast.makeText(context, "Already Submitting your response !", Toast.LENGTH_SHORT).show();
            }
        });
        // The lists must exist before the fetch starts, because the database callbacks add to
        // them.
        universalQuestion = new ArrayList<>();
        otherQuestion = new ArrayList<>();


        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayQuestions();
            }
        });
        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previousAction();
            }
        });
        // Starts the load chain. Nothing is shown until both queries have returned.
        getUniversalQuestion();
    }

    void previousAction() {
        Log.i("Uni Count", universalQuestionCount + "");
        Log.i("Other Count", otherQuestionCount + "");
        // With no question shown yet both counts are 0, so it only toasts. The question on screen
        // is at count - 1, so the one before it is at count - 2; stepping back out of the other
        // list goes to the last universal question.
        if (currentQuestion != null && currentQuestion.isUniversalQuestion) {
            if (universalQuestionCount > 1) {
                universalQuestionCount--;
                currentQuestion = universalQuestion.get(universalQuestionCount - 1);
                showQuestion(currentQuestion);
            } else {
                Toast.makeText(context, "No more questions !", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (otherQuestionCount > 1) {
                otherQuestionCount--;
                currentQuestion = otherQuestion.get(otherQuestionCount - 1);
                showQuestion(currentQuestion);
            } else if (universalQuestionCount > 0) {
                otherQuestionCount = 0;
                currentQuestion = universalQuestion.get(universalQuestionCount - 1);
                showQuestion(currentQuestion);
            } else {
                Toast.makeText(context, "No more questions !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called first by showQuestion, so the chart and image from the last question do not carry
     * over. It collapses the header and brings the options back.
     */
    void refresh() {
        {
            appBarLayout.setExpanded(false);

            textOptionsLayout.setVisibility(View.VISIBLE);
            graphLay.setVisibility(View.GONE);
            questionImage.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the child search_attribute against the state name plus "_enabled" in lower case; a
     * state named "Goa" gives "goa_enabled". The progress dialog stays open until getOtherQuestion
     * finishes or either query fails.
     */
    void getUniversalQuestion() {
        showProgressDialog();
        FirebaseDatabase mFirebaseInstance = FirebaseUtils.getDatabase();

        final DatabaseReference questionRef = mFirebaseInstance.getReference("universalQuestion");
        Log.i("Search Atrr", (user.state.stateName + "_enabled").toLowerCase());
        Query questionQuery = questionRef.orderByChild("search_attribute").equalTo((user.state.stateName + "_enabled").toLowerCase());

        questionQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.i("UniversalQuestion Count", dataSnapshot.getChildrenCount() + "");
                if (dataSnapshot.getChildrenCount() > 0) {
                    for (DataSnapshot snapShot : dataSnapshot.getChildren()) {
                        Log.i("Data", snapShot.getValue().toString());
                        Question question = snapShot.getValue(Question.class);
                        // The node key is kept on each question. It is the child path used by the
                        // vote transaction and the id stored in the user's answered list.
                        question.nodeId = snapShot.getKey();
                        if (user.answeredUniversalQuestions != null) {
                            if (user.answeredUniversalQuestions.contains(question.nodeId))
                                question.isAnsweredByUser = true;
                        }
                        universalQuestion.add(question);
                    }
                }
                // Other questions are loaded only after universal ones. If either query is
                // cancelled, the chain stops and no question is shown.
                getOtherQuestion();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dismissProgressDialog();
                Toast.makeText(context, "Something went Wrong !!! Retry ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uses the same state filter, then keeps a question only when one of its parliamentary
     * constituencies has the same name as the user's first one and, inside it, an assembly
     * constituency has the same name as the user's first one. Only index 0 of the user's lists is
     * compared.
     */
    void getOtherQuestion() {
        FirebaseDatabase mFirebaseInstance = FirebaseUtils.getDatabase();
        final DatabaseReference questionRef = mFirebaseInstance.getReference("otherQuestion");

        Query questionQuery = questionRef.orderByChild("search_attribute").equalTo((user.state.stateName + "_enabled").toLowerCase());
        questionQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.i("UniversalQuestion Count", dataSnapshot.getChildrenCount() + "");
                if (dataSnapshot.getChildrenCount() > 0) {
                    for (DataSnapshot snapShot : dataSnapshot.getChildren()) {
                        Log.i("Data", snapShot.getValue().toString());
                        Question question = snapShot.getValue(Question.class);
                        question.nodeId = snapShot.getKey();
                        for (ParlimentaryConstituency parlimentaryConstituency : question.state.parlimentaryConstituencies) {
                            if (parlimentaryConstituency.pcName.equals(user.state.parlimentaryConstituencies.get(0).pcName)) {
                                for (AssemblyConstituency assemblyConstituency : parlimentaryConstituency.assemblyConstituencies) {
                                    if (assemblyConstituency.acName.equals(user.state.parlimentaryConstituencies.get(0).assemblyConstituencies.get(0).acName)) {

                                        if (user.answeredOtherQuestions != null)
                                            if (user.answeredOtherQuestions.contains(question.nodeId))
                                                question.isAnsweredByUser = true;
                                        // A question is added once for each matching pair found by
                                        // the nested loops.
                                        otherQuestion.add(question);
                                    }
                                }

                            }
                        }
                    }
                }
                // The dialog is closed before displayQuestions, which shows the first universal
                // question, or the first other question if there are no universal ones.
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
     * Goes through all universal questions first and then the other ones. Example: with 2
     * universal and 1 other, taps show U0, U1, O0, and then the toast. Each count is raised before
     * the get, so it stays one past the index shown.
     */
    void displayQuestions() {
        if (universalQuestionCount < universalQuestion.size()) {
            universalQuestionCount++;
            showQuestion(universalQuestion.get(universalQuestionCount - 1));
        } else {
            Log.i("Other Question Id  ", "" + otherQuestionCount);
            if (otherQuestionCount < otherQuestion.size()) {
                otherQuestionCount++;
                showQuestion(otherQuestion.get(otherQuestionCount - 1));
            } else
                Toast.makeText(context, "No more Questions !", Toast.LENGTH_SHORT).show();

        }
    }

    void updateUserResponse(final int optionId) {
        // Set before any network work so further taps only show a toast. It is cleared when the
        // vote write fails or when the user-record write in updateUserAnsweredQuestionList ends.
        isAlreadyClicked = true;
        showProgressDialog();
        DatabaseReference questionRef;

        // The question's own flag chooses which top-level node gets the vote.
        if (currentQuestion.isUniversalQuestion) {
            questionRef = FirebaseUtils.getDatabase().getReference("universalQuestion");
        } else {
            questionRef = FirebaseUtils.getDatabase().getReference("otherQuestion");
        }
        DatabaseReference post = questionRef.child(currentQuestion.nodeId);
        post.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // The local counts are first taken from the value stored in mutableData, so a retry
                // counts the vote once and other users' votes are kept; the node is then written
                // with the whole local question. optionId is 1-based, so option 1 maps to index 0.
                Question stored = mutableData.getValue(Question.class);
                if (stored != null) {
                    currentQuestion.options = stored.options;
                    currentQuestion.totalVotes = stored.totalVotes;
                }
                // Options 3 and 4 can only be tapped when showQuestion made their rows visible,
                // which keeps optionId within the options list in those cases.
                currentQuestion.options.get(optionId - 1).votes++;
                currentQuestion.totalVotes++;
                mutableData.setValue(currentQuestion);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b,
                                   DataSnapshot dataSnapshot) {
                // Transaction completed
                if (databaseError != null) {
                    // On failure the guard is cleared so that the user can tap an option again.
                    System.out.println("could not establish onDisconnect event:" + databaseError.getMessage());
                    dismissProgressDialog();
                    isAlreadyClicked = false;
                    Toast.makeText(context, "Something went Wrong !!! Retry ", Toast.LENGTH_LONG).show();
                } else {
                    // The user record is written only after the vote has been committed.
                    updateUserAnsweredQuestionList();
                }
            }
        });

    }

    /**
     * Adds the question's node id to the matching answered list, creating the list when it is
     * null. It then writes the whole local user object under users/<mobileNo>. The local list
     * grows before the write is tried.
     */
    void updateUserAnsweredQuestionList() {
        DatabaseReference userRef = FirebaseUtils.getDatabase().getReference("users");
        if (currentQuestion.isUniversalQuestion) {
            if (user.answeredUniversalQuestions != null)
                user.answeredUniversalQuestions.add(currentQuestion.nodeId);
            else {
                user.answeredUniversalQuestions = new ArrayList<>();
                user.answeredUniversalQuestions.add(currentQuestion.nodeId);
            }

        } else {
            if (user.answeredOtherQuestions != null)
                user.answeredOtherQuestions.add(currentQuestion.nodeId);
            else {
                user.answeredOtherQuestions = new ArrayList<>();
                user.answeredOtherQuestions.add(currentQuestion.nodeId);
            }
        }
        DatabaseReference post = userRef.child(user.mobileNo);
        post.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // The stored value is not read here; the local user object replaces the node as it
                // is.
                mutableData.setValue(user);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b,
                                   DataSnapshot dataSnapshot) {
                // Transaction completed
                dismissProgressDialog();
                // The progress dialog and the guard are cleared whether or not the write
                // succeeded.
                isAlreadyClicked = false;
                if (databaseError != null)
                    System.out.println("could not establish onDisconnect event:" + databaseError.getMessage());
                else {
                    // Storing the user locally lets the next load mark this question as answered.
                    // currentQuestion is the same object held in its list, so going back to it
                    // later shows the chart straight away.
                    Constants.storeString(context, "user", new Gson().toJson(user));
                    currentQuestion.isAnsweredByUser = true;
                    updateGraphView();
                }
            }
        });
    }

    /**
     * Collapses the image header with animation when the question has an image, then swaps the
     * options for the chart.
     */
    void updateGraphView() {
        if (currentQuestion.isquestionImageAvailable)
            appBarLayout.setExpanded(false, true);
        textOptionsLayout.setVisibility(View.GONE);
        graphLay.setVisibility(View.VISIBLE);
        setData(currentQuestion);
    }

    /**
     * Expands or collapses the header without animation. When expanded, the scroll flags let the
     * header scroll away until collapsed; otherwise it enters as soon as the user scrolls back.
     * The params are set back on the view so the new flags take effect.
     */
    private void setExpandEnabled(boolean expanded) {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout.setExpanded(expanded, false);
        appBarLayout.setActivated(expanded);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        if (expanded) {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        }
        collapsingToolbarLayout.setLayoutParams(params);

    }

    /**
     * The header shows an image only when the link differs from Constants.DEFAULT_IMAGE_URL. In
     * that case the header is 800 pixels tall and the title is transparent so it does not cover
     * the image. Otherwise the header is 265 pixels tall, collapsed, and has a white title.
     */
    void showQuestion(Question question) {
        refresh();
        currentQuestion = question;
        questionText.setText(question.question);

        if (!question.questionImageLink.equals(Constants.DEFAULT_IMAGE_URL)) {
            questionImage.setVisibility(View.VISIBLE);
            appBarLayout.setExpanded(true, true);

            ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar))
                    .setExpandedTitleColor(getResources().getColor(R.color.transparent));
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                    appBarLayout.getLayoutParams();
            lp.height = 800;

            // Picasso loads the image in the background. It shows the primary colour while loading
            // and the black panel drawable if the load fails.
            Picasso.with(context).load(question.questionImageLink)
                    .placeholder(R.color.colorPrimary) // optional
                    .error(R.drawable.panel_black)         // optional
                    .into(questionImage);
        } else {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                    appBarLayout.getLayoutParams();
            lp.height = 265;
            appBarLayout.setExpanded(false);

            ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar))
                    .setExpandedTitleColor(getResources().getColor(R.color.white));

        }

        // An answered question goes straight to the chart, so it cannot be voted on twice from
        // this screen.
        if (question.isAnsweredByUser) {
            textOptionsLayout.setVisibility(View.GONE);
            graphLay.setVisibility(View.VISIBLE);
            setData(currentQuestion);
        } else {
            Log.i("Options", question.options.size() + "");
            textOptionsLayout.setVisibility(View.VISIBLE);
            graphLay.setVisibility(View.GONE);


            // The first two options are always read, so every question must have at least two
            // options.
            option1.setText(question.options.get(0).optionText);
            option2.setText(question.options.get(1).optionText);


            // Only sizes 2, 3 and 4 change the visibility of rows 3 and 4, and only sizes 3 and 4
            // show questionLay2.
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
     * Sets up the chart again on every call. Each slice value is an option's votes divided by
     * totalVotes. With percent values on, the chart shows each slice's share of the total.
     * Example: votes 3, 1 and 0 with a total of 4 give entries 0.75 and 0.25, shown as 75% and
     * 25%; the option with no votes gets no slice.
     */
    void setData(Question question) {


        mChart = (PieChart) findViewById(R.id.chart1);
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        // This call comes after the earlier setExtraOffsets, so its margins are the ones used.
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

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (Option o : question.options) {

            if (o.votes > 0)
                entries.add(new PieEntry((float) o.votes / question.totalVotes, o.optionText));

        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // When there are more slices than colours, the data set cycles through this list.
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        // Values are drawn outside the slices with two-part leader lines. Their lengths are set
        // just above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data1 = new PieData(dataSet);


        // In Percentage term
        data1.setValueFormatter(new PercentFormatter());
        data1.setValueTextSize(12f);
        data1.setValueTextColor(Color.WHITE);


        mChart.setData(data1);

        // The chart view is reused between questions, so any slice left highlighted from an
        // earlier one is cleared.
        mChart.highlightValues(null);
        mChart.setRotationEnabled(false);

        // Redraws the chart with the new data.
        mChart.invalidate();


    }

}
