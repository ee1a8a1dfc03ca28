/*
 * Runs the name explorer end to end. One Host is started for the whole class, and each test
 * fetches or posts the page over HTTP and asserts on fragments of the returned HTML. The ids,
 * names and match types asserted come from the taxonomy file the host loads, so they change with
 * that data. linksANameByItsId calls the tag library directly instead, using the host's configured
 * application to supply the species URL.
 */
package unnamed

import host.Host
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

class NameExplorerPageTest {
    static final String SPECIES = 'https://species.example.org/species/'
    static Host host

    @BeforeAll
    static void start() {
        // Port 0 lets the system pick a free port, which every request reads back from
        // server.address.port.
        host = new Host(0)
    }

    @AfterAll
    static void stop() {
        // A delay of 0 stops the server without waiting for exchanges still open.
        host.server.stop(0)
    }

    /**
     * Setting doOutput makes the request a POST, so Host reads the parameters from the body. The
     * form must already be URL-encoded, with '+' for a space.
     */
    static String check(String form) {
        new URL("http://localhost:${host.server.address.port}/nameExplorer").openConnection().with {
            doOutput = true
            outputStream.withWriter { it << form }
            inputStream.getText('UTF-8')
        }
    }

    @Test
    void opensThePage() {
        // A plain GET carries no parameters, so the controller returns only the empty source, and
        // no result table is drawn.
        def html = new URL("http://localhost:${host.server.address.port}/nameExplorer").getText('UTF-8')
        assert html.contains('<title>Name Explorer</title>')
        assert html.contains('<form action="/nameExplorer" method="post">')
        assert html.contains('Scientific name <abbr class="required" title="required">*</abbr>')
        [authorship: 'Authorship', kingdom: 'Kingdom', phylum: 'Phylum', klass: 'Class', order: 'Order',
         family: 'Family', genus: 'Genus', rank: 'Rank'].each { field, label ->
            assert html.contains("col-md-2\">$label</label><input type=\"text\" id=\"$field\" name=\"$field\"")
        }
        assert html.contains('placeholder="e.g. Morus bassanus"')
        assert html.contains('<input type="submit" name="_action_index" class="btn btn-primary" value="Check">')
        assert html.contains('<link rel="stylesheet" href="/assets/explorer.css">')
        assert html.contains('<div class="container">')
        assert !html.contains('<table')
    }

    @Test
    void checksANameAsStored() {
        def html = check('scientificName=Morus+bassanus')
        assert html.contains('value="Morus bassanus"')
        assert html.contains("<a href=\"${SPECIES}7\">Morus bassanus</a>")
        // The family link comes from the matched name's own classification, through its fid and
        // family fields.
        assert html.contains("<a href=\"${SPECIES}5\">Sulidae</a>")
        assert html.contains('matched">species</div>')
        assert html.contains('<td>exact</td>')
        assert html.contains('<code>M620</code> <code>B252</code>')
        assert html.contains('<code>7</code>') && html.contains('<code>8</code>')
    }

    @Test
    void checksAMisspeltName() {
        // With one letter missing, both the exact and the canonical tests find nothing, so the
        // Soundex test is the first to match.
        assert check('scientificName=Morus+basanus').contains('<td>soundex</td>')
    }

    @Test
    void checksASynonym() {
        // The synonym row points at accepted id 7, so the link shows the accepted name, not the
        // name that was entered.
        def html = check('scientificName=Sula+bassana')
        assert html.contains("<a href=\"${SPECIES}7\">Morus bassanus</a>")
        assert html.contains('<td>synonym</td>')
    }

    @Test
    void narrowsAHomonymByKingdom() {
        // Two rows are named Morus, and the kingdom filter keeps only the one whose kingdom
        // agrees.
        assert check('scientificName=Morus&kingdom=Plantae').contains("<a href=\"${SPECIES}13\">Morus</a>")
    }

    @Test
    void reportsAHomonym() {
        // With no kingdom given, both Morus rows pass the filter, so homonym is recorded as an
        // error and no result is set.
        def html = check('scientificName=Morus')
        assert html.contains('No match found for this name.')
        assert html.contains('<td>[homonym]</td>')
    }

    @Test
    void reportsAnUnknownName() {
        // Two lowercase-after-capital words fit the Latin pattern, so the name is typed SCIENTIFIC
        // even though nothing matches.
        def html = check('scientificName=Nonesuch+unknown&kingdom=Plantae')
        assert html.contains('No match found for this name.')
        assert html.contains('<td>SCIENTIFIC</td>')
    }

    @Test
    void searchesNothingWithoutAScientificName() {
        // The '+' decodes to a space, which trims to empty, so no search runs, yet the form still
        // echoes the kingdom.
        def html = check('scientificName=+&kingdom=Plantae')
        assert html.contains('value="Plantae"')
        assert !html.contains('<table') && !html.contains('No match')
    }

    @Test
    void linksANameByItsId() {
        def tagLib = new NameExplorerTagLib(grailsApplication: host.grailsApplication)
        // The name is escaped once, before it is wrapped in the link, and the URL is the
        // configured species URL followed by the id.
        assert tagLib.nameLink([name: 'Morus & co', id: '7']) as String == "<a href=\"${SPECIES}7\">Morus &amp; co</a>"
        assert tagLib.nameLink([name: 'Morus']) == 'Morus'
        // With no name there is nothing to show, so the result is null even though an id is given.
        assert tagLib.nameLink([id: '7']) == null
    }
}
