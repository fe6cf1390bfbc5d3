package net.branoren.takyon360.events;

import java.util.ArrayList;

import net.branoren.takyon360.models.ClassWorkBean;

/**
 * The classwork list of a weekly-plan response, for the classwork tab; null when the request failed.
 */
public class ClassworkEvent {

    private final ArrayList<ClassWorkBean> classWork;

    public ClassworkEvent(ArrayList<ClassWorkBean> classWork) {
        this.classWork = classWork;
    }

    public ArrayList<ClassWorkBean> getClassWork() {
        return classWork;
    }
}
