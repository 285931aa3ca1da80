/*
 * Runs data generation into a temporary folder and compares five written files with expected JSON:
 * the tablecloth's blockstate, block model and item model, and the two beanstalk block tags.
 */
package info.brilera.mcmift.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonParser;

import info.brilera.mcmift.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.neoforged.standin.StandInLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenerationTest {
    @Test
    void writesTheTableclothModelsAndTheBeanstalkTags(@TempDir Path dir) throws Exception {
        StandInLoader.runData(TestHost.modBus(), dir);
        // Gson's lenient parsing accepts the single quotes and bare keys here, and because parsed
        // trees are compared, whitespace and key order do not matter, while array order does.
        String a = "assets/mcmift/", t = "data/mcmift/tags/block/", m = "'mcmift:block/ft_magic_tablecloth'", b = "'mcmift:ft_beanstalk_";
        Map<String, String> expected = Map.of(
                a + "blockstates/ft_magic_tablecloth.json", "{variants:{'':{model:" + m + "}}}",
                a + "models/block/ft_magic_tablecloth.json", "{parent:'minecraft:block/cube_all',textures:{all:" + m + "}}",
                a + "models/item/ft_magic_tablecloth.json", "{parent:" + m + "}",
                t + "ft_magic_stalk_part.json", "{values:[" + b + "root'," + b + "trunk'," + b + "tendril'," + b + "leaf'," + b + "round_seed_block']}",
                t + "ft_magic_stalk_seed_holder.json", "{values:[" + b + "tendril']}");
        for (var e : expected.entrySet()) {
            assertEquals(JsonParser.parseString(e.getValue()), JsonParser.parseString(Files.readString(dir.resolve(e.getKey()))), e.getKey());
        }
    }
}
