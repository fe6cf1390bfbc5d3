package net.branoren.takyon360.events;

import java.util.ArrayList;

import net.branoren.takyon360.models.HomeWorkBean;

/**
 * The homework list of a weekly-plan response, for the homework tab; null when the request failed.
 */
public class HomeworkEvent {

    private final ArrayList<HomeWorkBean> homeWork;

    public HomeworkEvent(ArrayList<HomeWorkBean> homeWork) {
        this.homeWork = homeWork;
    }

    public ArrayList<HomeWorkBean> getHomeWork() {
        return homeWork;
    }
}
