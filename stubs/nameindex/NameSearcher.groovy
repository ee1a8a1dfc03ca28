/*
 * Stands in for the name-matching library and its name index, which are not to be had: it loads a
 * small taxonomy (taxa.csv: id, parent id, accepted id, rank, name, authorship) and matches names
 * against it.
 */
package nameindex

import groovy.transform.AutoClone
import org.apache.commons.codec.language.Soundex

class Classification {
    String scientificName, authorship, rank, kingdom, kid, phylum, pid, klass, cid, order, oid, family, fid, genus, gid
}

@AutoClone
class Match {
    String lsid, rank, matchType, synonymType
    Classification rankClassification
    int left, right
}

class Metrics {
    Match result
    String nameType
    List<String> errors = [], issues = []
}

class NameSearcher {
    static final Map<String, String> IDS = [kingdom: 'kid', phylum: 'pid', klass: 'cid', order: 'oid', family: 'fid', genus: 'gid']
    static final String LATIN = /[A-Z][a-z]+( [a-z]+){0,2}/
    private final List<Map> names = []
    private final Map<String, Match> accepted = [:]
    private int counter

    NameSearcher(List<String> lines) {
        def rows = lines.tail()*.split(',', 6)
        visit(rows, '', [:])
        rows.findAll { it[2] }.each { names << [name: it[4], match: accepted[it[2]], synonymType: 'synonym'] }
    }

    private void visit(List<String[]> rows, String parent, Map ranks) {
        rows.findAll { it[1] == parent && !it[2] }.each { row ->
            def rank = row[3] == 'class' ? 'klass' : row[3]
            def own = IDS[rank] ? ranks + [(rank): row[4], (IDS[rank]): row[0]] : ranks
            def match = new Match(lsid: row[0], rank: row[3], left: ++counter, rankClassification:
                    new Classification(own + [scientificName: row[4], authorship: row[5], rank: row[3]]))
            visit(rows, row[0], own)
            match.right = ++counter
            accepted[row[0]] = match
            names << [name: row[4], match: match]
        }
    }

    Metrics search(Classification entered) {
        def name = entered.scientificName.trim()
        def canonical = name.find(/^$LATIN/) ?: name
        def metrics = new Metrics(nameType: name ==~ /$LATIN( [A-Z(].*)?/ ? 'SCIENTIFIC' : 'INFORMAL')
        def tests = [exact: { it == name }, canonical: { it == canonical }, soundex: { sounds(it) == sounds(canonical) }]
        for (test in tests) {
            def found = names.findAll { test.value(it.name) }
            if (!found) {
                continue
            }
            if (found.size() > 1) {
                found = found.findAll { hit -> IDS.keySet().every { agrees(entered, hit.match.rankClassification, it) } }
            }
            if (found.size() == 1) {
                def hit = found[0]
                metrics.result = hit.match.clone()
                metrics.result.with { matchType = test.key; synonymType = hit.synonymType }
                metrics.issues = (['authorship', 'rank'] + IDS.keySet()).findAll { !agrees(entered, hit.match.rankClassification, it) }
            } else {
                metrics.errors << 'homonym'
            }
            break
        }
        metrics
    }

    private static List<String> sounds(String name) {
        name.split(' ').collect { new Soundex().encode(it) }
    }

    private static boolean agrees(Classification entered, Classification matched, String field) {
        !entered[field]?.trim() || entered[field].trim().equalsIgnoreCase(matched[field])
    }
}
