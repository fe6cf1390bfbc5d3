package net.branoren.takyon360.events;

import java.util.ArrayList;

import net.branoren.takyon360.models.AssessmentsBean;

/**
 * The assessment list of a weekly-plan response, for the assessment tab; null when the request failed.
 */
public class AssessmentEvent {

    private final ArrayList<AssessmentsBean> assessments;

    public AssessmentEvent(ArrayList<AssessmentsBean> assessments) {
        this.assessments = assessments;
    }

    public ArrayList<AssessmentsBean> getAssessments() {
        return assessments;
    }
}
