package unnamed

import host.Host
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

import static org.junit.jupiter.api.Assertions.assertFalse
import static org.junit.jupiter.api.Assertions.assertTrue

class NameExplorerPageTest {
    static Host host

    @BeforeAll
    static void start() {
        host = new Host(0)
    }

    @AfterAll
    static void stop() {
        host.server.stop(0)
    }

    static String get(String path) {
        new URL("http://localhost:${host.server.address.port}${path}").getText('UTF-8')
    }

    @Test
    void opensThePage() {
        def html = get('/nameExplorer')
        assertTrue(html.contains('<title>Name Explorer</title>'))
        assertTrue(html.contains('<form action="/nameExplorer" method="post">'))
        assertTrue(html.contains('Scientific name <abbr class="required" title="required">*</abbr>'))
        ['authorship': 'Authorship', 'kingdom': 'Kingdom', 'phylum': 'Phylum', 'klass': 'Class', 'order': 'Order',
         'family': 'Family', 'genus': 'Genus', 'rank': 'Rank'].each { field, label ->
            assertTrue(html.contains("<label for=\"$field\" class=\"col-form-label col-sm-4 col-md-2\">$label</label><input type=\"text\" id=\"$field\" name=\"$field\""))
        }
        assertTrue(html.contains('placeholder="e.g. Morus bassanus"'))
        assertTrue(html.contains('<input type="submit" name="_action_index" class="btn btn-primary" value="Check">'))
        assertTrue(html.contains('<link rel="stylesheet" href="/assets/explorer.css">'))
        assertTrue(html.contains('<div class="container">'))
        assertFalse(html.contains('<table'))
    }
}
