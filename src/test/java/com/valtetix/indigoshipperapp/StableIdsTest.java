package com.valtetix.indigoshipperapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Every id the code uses by number is pinned in src/main/stable-ids.txt; aapt2 ignores a line whose
 * name does not exist without a word, so each line is checked against the generated R.
 */
public class StableIdsTest {

    @Test
    public void everyPinnedIdIsTheResourceItNames() throws Exception {
        List<String> problems = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("android.stable.ids")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] parts = line.split("=");
            String name = parts[0].trim();
            int id = (int) Long.parseLong(parts[1].trim().substring(2), 16);
            String type = name.substring(name.indexOf(':') + 1, name.indexOf('/'));
            String field = name.substring(name.indexOf('/') + 1).replace('.', '_');
            try {
                int actual = Class.forName("com.valtetix.indigoshipperapp.R$" + type).getField(field).getInt(null);
                if (actual != id) {
                    problems.add(line + ": R has 0x" + Integer.toHexString(actual));
                }
            } catch (NoSuchFieldException e) {
                problems.add(line + ": no such resource");
            }
        }
        assertEquals(problems.toString(), 0, problems.size());
    }
}
