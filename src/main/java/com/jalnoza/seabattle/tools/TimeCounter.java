/*
 * Runs a fixed number of independent countdown slots. Each slot keeps its elapsed time, target
 * time and running flag at the same index in three parallel lists. set_time arms a slot. update
 * adds a frame's time to every running slot; once a slot's elapsed time passes its target, update
 * resets it and calls the listener with its index. stopTime resets a slot without calling the
 * listener.
 */
package com.jalnoza.seabattle.tools;

import com.jalnoza.seabattle.interfaces.ITimeCounter;

import java.util.ArrayList;

public class TimeCounter {

    private ArrayList<Float> time_counter_List;
    private ArrayList<Boolean> start_time_List;
    private ArrayList<Float> end_time_counter_List;
    private ITimeCounter time_couter_listener;

    public TimeCounter(int number_listening_Time, ITimeCounter listener) {
        time_couter_listener = listener;

        time_counter_List = new ArrayList<>();
        start_time_List = new ArrayList<>();
        end_time_counter_List = new ArrayList<>();

        for (int i = 0; i < number_listening_Time; i++) {
            time_counter_List.add(0f);
            start_time_List.add(false);
            end_time_counter_List.add(0f);
        }
    }

    public void update(float time) {
        for (int i = 0; i < time_counter_List.size(); i++) {
            if (start_time_List.get(i)) {
                time_counter_List.set(i, time_counter_List.get(i) + time);

                // The test is strictly greater, so a slot with target 2 updated by 1 each time is
                // still running at elapsed 2 and fires only on the third update, at 3.
                if (time_counter_List.get(i) > end_time_counter_List.get(i)) {
                    start_time_List.set(i, false);

                    time_counter_List.set(i, 0f);
                    end_time_counter_List.set(i, 0f);

                    time_couter_listener.on_end_time(i);
                }
            }
        }
    }

    public void set_time(int index_Time, float time) {
        end_time_counter_List.set(index_Time, time);
        time_counter_List.set(index_Time, 0f);
        start_time_List.set(index_Time, true);
    }

    public void stopTime(int number) {
        start_time_List.set(number, false);
        time_counter_List.set(number, 0f);
        end_time_counter_List.set(number, 0f);
    }
}
