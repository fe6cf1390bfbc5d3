package net.branoren.takyon360.events;

import java.util.ArrayList;

import net.branoren.takyon360.models.Quizes;

/**
 * The quiz list of a weekly-plan response, for the quiz tab.
 */
public class QuizeEvent {

    private final ArrayList<Quizes> quizes;

    public QuizeEvent(ArrayList<Quizes> quizes) {
        this.quizes = quizes;
    }

    public ArrayList<Quizes> getQuizes() {
        return quizes;
    }
}
