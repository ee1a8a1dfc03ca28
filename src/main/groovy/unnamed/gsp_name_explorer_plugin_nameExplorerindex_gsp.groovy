/*
 * Renders an HTML name-checking page. The head picks a sitemesh layout from the skin configuration
 * and adds a title and stylesheet. The body holds a form whose text fields are refilled from
 * `source`, each paired with the matched value from `result.result.rankClassification`. Static
 * markup is written by numbered printHtmlPart calls, and each createTagBody closure is registered
 * under an index that the following invokeTag uses as its body. A metrics table is appended only
 * when the model value `result` is truthy, and it also reads `matchErrors`, `soundex` and
 * `issues`.
 */
package unnamed

import org.grails.gsp.GroovyPage

class gsp_name_explorer_plugin_nameExplorerindex_gsp extends GroovyPage {
    /**
     * Empty map that init installs as the page's jspTags; no JSP tag libraries are registered into
     * it here.
     */
    public static final Map JSP_TAGS = new HashMap()
    public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
    public static final long LAST_MODIFIED = 1580964767000L
    /**
     * Values printed through expressionOut are HTML-encoded, while static parts, direct output and
     * tag output pass through with no codec.
     */
    public static final String EXPRESSION_CODEC = "html"
    public static final String STATIC_CODEC = "none"
    public static final String OUT_CODEC = "none"
    public static final String TAGLIB_CODEC = "none"

    String getGroovyPageFileName() { "/WEB-INF/grails-app/views/nameExplorer/index.gsp" }
    Object run() {
        // Writer for model values; every dynamic value below goes through it and so gets the html
        // codec.
        Writer expressionOut = getExpressionOut()
        registerSitemeshPreprocessMode()
        printHtmlPart(0)
        // Head content is registered as body 1, and captureHead uses it later. The closure must
        // exist before that invokeTag runs, because the tag looks the body up by index.
        createTagBody(1, {->
            printHtmlPart(1)
            // Passes the configured layout name to sitemesh as a meta tag; -1 marks a tag with no
            // body.
            invokeTag('captureMeta','sitemesh',4,['gsp_sm_xmlClosingForEmptyTag':("/"),'name':("layout"),'content':(grailsApplication.config.skin.layout)],-1)
            printHtmlPart(1)
            createTagBody(2, {->
                createClosureForHtmlPart(2, 3)
                invokeTag('captureTitle','sitemesh',5,[:],3)
            })
            invokeTag('wrapTitleTag','sitemesh',5,[:],2)
            printHtmlPart(1)
            invokeTag('stylesheet','asset',6,['src':("explorer.css")],-1)
            printHtmlPart(3)
        })
        invokeTag('captureHead','sitemesh',7,[:],1)
        printHtmlPart(4)
        createTagBody(1, {->
            printHtmlPart(5)
            // Picks the wrapper class from configuration: a value of "true" yields
            // 'container-fluid' and "false" yields 'container'.
            expressionOut.print(grailsApplication.config.skin.fluidLayout.toBoolean() ? 'container-fluid' : 'container')
            printHtmlPart(6)
            invokeTag('message','g',12,['code':("page.nameExplorer.index.title")],-1)
            printHtmlPart(7)
            // Stores the classification as page variable `cl`. When `result` or its inner result
            // is null, safe navigation makes `cl` null, and every later `cl?.` lookup is null as
            // well.
            invokeTag('set','g',15,['var':("cl"),'value':(result?.result?.rankClassification)],-1)
            printHtmlPart(8)
            invokeTag('message','g',19,['code':("page.label.name")],-1)
            printHtmlPart(9)
            createTagBody(2, {->
                printHtmlPart(10)
                invokeTag('message','g',26,['code':("page.label.scientificName")],-1)
                printHtmlPart(11)
                expressionOut.print(message(code: 'page.label.required'))
                printHtmlPart(12)
                // Each input is refilled from `source` so the submitted values reappear after
                // checking; on a first visit with no `source` the fields start empty.
                invokeTag('textField','g',32,['id':("scientificName"),'name':("scientificName"),'class':("form-control col-sm-8 col-md-10"),'value':(source?.scientificName),'title':(message(code: 'page.label.scientificName.detail')),'placeholder':(message(code: 'page.label.scientificName.placeholder'))],-1)
                printHtmlPart(13)
                // The matched scientific name links by the match's lsid, while the rank fields
                // below link by the classification's own ids such as kid and pid.
                invokeTag('nameLink','ne',35,['name':(cl?.scientificName),'id':(result?.result?.lsid)],-1)
                printHtmlPart(14)
                // The not-found message appears only when a check ran but matched nothing. On a
                // first visit `result` is null, so neither the message nor the metrics appear.
                if (result && !result.result) {
                    invokeTag('message','g',36,['code':("page.message.notFound")],-1)
                }
                printHtmlPart(15)
                invokeTag('message','g',42,['code':("page.label.authorship")],-1)
                printHtmlPart(16)
                invokeTag('textField','g',48,['id':("authorship"),'name':("authorship"),'class':("form-control col-sm-8 col-md-10"),'value':(source?.authorship),'title':(message(code: 'page.label.authorship.detail')),'placeholder':(message(code: 'page.label.authorship.placeholder'))],-1)
                printHtmlPart(17)
                // Authorship is printed as encoded text instead of a link, since the
                // classification supplies no id for it here.
                expressionOut.print(cl?.authorship)
                printHtmlPart(18)
                invokeTag('message','g',55,['code':("page.label.kingdom")],-1)
                printHtmlPart(16)
                invokeTag('textField','g',60,['id':("kingdom"),'name':("kingdom"),'class':("form-control col-sm-8 col-md-10"),'value':(source?.kingdom),'placeholder':(g.message(code: 'page.label.kingdom.placeholder'))],-1)
                printHtmlPart(17)
                invokeTag('nameLink','ne',63,['name':(cl?.kingdom),'id':(cl?.kid)],-1)
                printHtmlPart(19)
                invokeTag('message','g',68,['code':("page.label.phylum")],-1)
                printHtmlPart(16)
                invokeTag('textField','g',73,['id':("phylum"),'name':("phylum"),'class':("form-control col-sm-8 col-md-10"),'value':(source?.phylum),'placeholder':(g.message(code: 'page.label.phylum.placeholder'))],-1)
                printHtmlPart(17)
                invokeTag('nameLink','ne',75,['name':(cl?.phylum),'id':(cl?.pid)],-1)
                printHtmlPart(20)
                invokeTag('message','g',80,['code':("page.label.class")],-1)
                printHtmlPart(16)
                // The class rank uses the name and id `klass` for the field, the `source` property
                // and the `cl` property alike.
                invokeTag('textField','g',85,['id':("klass"),'name':("klass"),'class':("form-control col-sm-8 col-md-10"),'value':(source?.klass),'placeholder':(g.message(code: 'page.label.class.placeholder'))],-1)
                printHtmlPart(17)
                invokeTag('nameLink','ne',87,['name':(cl?.klass),'id':(cl?.cid)],-1)
                printHtmlPart(21)
                invokeTag('message','g',92,['code':("page.label.order")],-1)
                printHtmlPart(16)
                invokeTag('textField','g',97,['id':("order"),'name':("order"),'class':("form-control col-sm-8 col-md-10"),'value':(source?.order),'placeholder':(g.message(code: 'page.label.order.placeholder'))],-1)
                printHtmlPart(17)
                invokeTag('nameLink','ne',99,['name':(cl?.order),'id':(cl?.oid)],-1)
                printHtmlPart(22)
                invokeTag('message','g',104,['code':("page.label.family")],-1)
                printHtmlPart(16)
                invokeTag('textField','g',109,['id':("family"),'name':("family"),'class':("form-control col-sm-8 col-md-10"),'value':(source?.family),'placeholder':(g.message(code: 'page.label.family.placeholder'))],-1)
                printHtmlPart(17)
                invokeTag('nameLink','ne',111,['name':(cl?.family),'id':(cl?.fid)],-1)
                printHtmlPart(23)
                invokeTag('message','g',116,['code':("page.label.genus")],-1)
                printHtmlPart(16)
                invokeTag('textField','g',121,['id':("genus"),'name':("genus"),'class':("form-control col-sm-8 col-md-10"),'value':(source?.genus),'placeholder':(g.message(code: 'page.label.genus.placeholder'))],-1)
                printHtmlPart(17)
                invokeTag('nameLink','ne',123,['name':(cl?.genus),'id':(cl?.gid)],-1)
                printHtmlPart(24)
                invokeTag('message','g',128,['code':("page.label.rank")],-1)
                printHtmlPart(16)
                invokeTag('textField','g',133,['id':("rank"),'name':("rank"),'class':("form-control col-sm-8 col-md-10"),'value':(source?.rank),'placeholder':(g.message(code: 'page.label.rank.placeholder'))],-1)
                printHtmlPart(17)
                // Rank is read from the match itself through fieldValue rather than from the
                // classification.
                invokeTag('fieldValue','g',136,['bean':(result?.result),'field':("rank")],-1)
                printHtmlPart(25)
                // The submit button names the index action, so a check returns to this same page
                // with the model filled.
                invokeTag('actionSubmit','g',142,['class':("btn btn-primary"),'action':("index"),'value':(message(code: 'page.label.check'))],-1)
                printHtmlPart(26)
            })
            // Renders body 2 as a form bound to the nameExplorer controller; the action comes from
            // the actionSubmit button inside it.
            invokeTag('form','g',145,['controller':("nameExplorer")],2)
            printHtmlPart(27)
            // Groovy truth applies: a null `result` skips the whole metrics block.
            if (result) {
                printHtmlPart(28)
                invokeTag('message','g',153,['code':("page.label.metrics")],-1)
                printHtmlPart(29)
                invokeTag('message','g',157,['code':("page.label.nameType")],-1)
                printHtmlPart(30)
                expressionOut.print(result?.nameType)
                printHtmlPart(31)
                invokeTag('message','g',163,['code':("page.label.matchType")],-1)
                printHtmlPart(30)
                // `result` is known to be non-null here, but its inner result may not be; safe
                // navigation turns matchType, synonymType, left and right into null in that case.
                expressionOut.print(result.result?.matchType)
                printHtmlPart(31)
                invokeTag('message','g',169,['code':("page.label.errors")],-1)
                printHtmlPart(30)
                expressionOut.print(matchErrors)
                printHtmlPart(31)
                invokeTag('message','g',175,['code':("page.label.synonymType")],-1)
                printHtmlPart(30)
                expressionOut.print(result?.result?.synonymType)
                printHtmlPart(31)
                invokeTag('message','g',181,['code':("page.label.soundex")],-1)
                printHtmlPart(32)
                // Soundex codes for genus and species are printed one after the other in the same
                // row.
                expressionOut.print(soundex?.genus)
                printHtmlPart(33)
                expressionOut.print(soundex?.species)
                printHtmlPart(34)
                invokeTag('message','g',186,['code':("page.label.left")],-1)
                printHtmlPart(32)
                expressionOut.print(result?.result?.left)
                printHtmlPart(34)
                invokeTag('message','g',191,['code':("page.label.right")],-1)
                printHtmlPart(32)
                expressionOut.print(result?.result?.right)
                printHtmlPart(34)
                invokeTag('message','g',196,['code':("page.label.notes")],-1)
                printHtmlPart(32)
                expressionOut.print(issues)
                printHtmlPart(35)
            }
            printHtmlPart(36)
        })
        // Index 1 is reused for the body closure; captureHead already consumed the earlier body 1,
        // so this registration replaces it without loss.
        invokeTag('captureBody','sitemesh',206,[:],1)
        printHtmlPart(37)
    }
    protected void init() {
        // Installs the shared empty tag map on each page instance.
        this.jspTags = JSP_TAGS
    }
}
