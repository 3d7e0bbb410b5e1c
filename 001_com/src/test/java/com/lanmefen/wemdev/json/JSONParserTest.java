/*
 * Checks JSONParser.getTopstoriesCategories against BackendStandIn listening on the port of the
 * topstoriesCategories_url resource. Changing the reply file between calls gives three cases: no
 * reply, a JSON array, and an error object.
 */
package com.lanmefen.wemdev.json;

import android.content.Context;
import android.net.Uri;

import com.lanmefen.wemdev.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void topStoriesAreReadAndFailuresGiveNull() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri url = Uri.parse(context.getString(R.string.topstoriesCategories_url));
        BackendStandIn backend = BackendStandIn.start(data.getRoot(), url.getPort());
        try {
            JSONParser parser = new JSONParser();
            // No reply file exists yet, so this request fails and the parser returns null.
            assertNull(parser.getTopstoriesCategories(context));
            File reply = backend.fileFor("GET", url.getPath());
            reply.getParentFile().mkdirs();
            FileWriter out = new FileWriter(reply);
            out.write("[{\"id\":\"3\"}]");
            out.close();
            // An array reply comes back as its raw text; trim removes any line end the reader
            // adds.
            assertEquals("[{\"id\":\"3\"}]", parser.getTopstoriesCategories(context).trim());
            out = new FileWriter(reply);
            out.write("{\"errorCode\":\"1\"}");
            out.close();
            // An object holding errorCode gives null, the same as a failed request.
            assertNull(parser.getTopstoriesCategories(context));
        } finally {
            backend.stop();
        }
    }
}
