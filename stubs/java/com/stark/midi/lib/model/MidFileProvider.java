// Stand-in for the MIDI library com.stark.midi.lib (not served anywhere): the built-in songs of midi/index.txt.
package com.stark.midi.lib.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class MidFileProvider {

    public static List<MidFileBean> getHot() {
        return get("hot");
    }

    public static List<MidFileBean> getClassic() {
        return get("classic");
    }

    public static List<MidFileBean> getChildrenSong() {
        return get("children");
    }

    public static List<MidFileBean> getDance() {
        return get("dance");
    }

    public static List<MidFileBean> getMore() {
        return get("more");
    }

    private static List<MidFileBean> get(String category) {
        List<MidFileBean> list = new ArrayList<>();
        try (Scanner scanner = new Scanner(MidFileProvider.class.getResourceAsStream("/midi/index.txt"), "UTF-8")) {
            while (scanner.hasNextLine()) {
                String[] parts = scanner.nextLine().split(" ", 3);
                if (parts[0].equals(category)) list.add(new MidFileBean(parts[2], "/midi/" + parts[1] + ".mid"));
            }
        }
        return list;
    }
}
