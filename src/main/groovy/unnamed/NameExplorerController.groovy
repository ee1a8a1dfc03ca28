/*
 * Binds the submitted form fields into a Classification and, unless the scientific name is blank,
 * searches it and returns the metrics together with Soundex codes of the name's first two words.
 */
package unnamed

import nameindex.Classification
import org.apache.commons.codec.language.Soundex

class NameExplorerController {
    def nameSearcher

    def index() {
        def source = new Classification(params.subMap(['scientificName', 'authorship', 'kingdom', 'phylum', 'klass', 'order', 'family', 'genus', 'rank']))
        if (!source.scientificName?.trim()) {
            return [source: source]
        }
        def metrics = nameSearcher.search(source)
        // For a one-word name such as Morus, the destructuring leaves species null, and any words
        // after the second are dropped.
        def (genus, species) = source.scientificName.trim().split(/\s+/).toList()
        def soundex = new Soundex()
        [source: source, result: metrics, matchErrors: metrics.errors, soundex: [genus: soundex.soundex(genus), species: soundex.soundex(species)], issues: metrics.issues]
    }
}
