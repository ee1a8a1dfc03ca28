/*
 * Stands in for the Grails framework, which is not served: it sets up the real GSP runtime as Grails
 * would, gives the page the g, sitemesh and asset tags it calls, and serves the nameExplorer
 * controller and the plug-in's stylesheet on localhost with the JDK's HTTP server. No layout
 * decoration: the layout named by skin.layout belongs to the host application.
 */
package host

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import grails.core.DefaultGrailsApplication
import grails.util.Holders
import nameindex.NameSearcher
import org.grails.config.PropertySourcesConfig
import org.grails.core.gsp.DefaultGrailsTagLibClass
import org.grails.encoder.impl.StandaloneCodecLookup
import org.grails.gsp.GroovyPageBinding
import org.grails.gsp.GroovyPageMetaInfo
import org.grails.gsp.GroovyPagesMetaUtils
import org.grails.taglib.TagLibraryLookup
import org.grails.taglib.encoder.OutputContextLookupHelper
import org.springframework.beans.factory.support.RootBeanDefinition
import org.springframework.context.support.GenericApplicationContext
import org.springframework.context.support.ResourceBundleMessageSource
import unnamed.NameExplorerController
import unnamed.NameExplorerTagLib
import unnamed.gsp_name_explorer_plugin_nameExplorerindex_gsp

class Host {
    static final Class PAGE = gsp_name_explorer_plugin_nameExplorerindex_gsp
    static final List<Class> TAGLIBS = [ApplicationTagLib, SitemeshTagLib, AssetsTagLib, NameExplorerTagLib]
    final DefaultGrailsApplication grailsApplication = new DefaultGrailsApplication()
    final GroovyPageMetaInfo metaInfo = new GroovyPageMetaInfo(PAGE)
    final HttpServer server
    final NameSearcher nameSearcher = new NameSearcher(new File('stubs/nameindex/taxa.csv').readLines('UTF-8'))

    Host(int port) {
        grailsApplication.config = new PropertySourcesConfig([
                skin: [layout: 'main', fluidLayout: 'false'],
                nameExplorer: [speciesUrl: 'https://species.example.org/species/']])
        def context = new GenericApplicationContext()
        context.beanFactory.registerSingleton('grailsApplication', grailsApplication)
        context.beanFactory.registerSingleton('messageSource', new ResourceBundleMessageSource(basename: 'messages'))
        context.registerBeanDefinition('codecLookup', new RootBeanDefinition(StandaloneCodecLookup))
        TAGLIBS.each {
            context.registerBeanDefinition(it.name, new RootBeanDefinition(it, RootBeanDefinition.AUTOWIRE_BY_NAME, false))
        }
        context.refresh()
        grailsApplication.mainContext = context
        Holders.grailsApplication = grailsApplication
        def lookup = new TagLibraryLookup(applicationContext: context, grailsApplication: grailsApplication)
        def tagLibClasses = TAGLIBS.collect { new DefaultGrailsTagLibClass(it) }
        tagLibClasses.each { lookup.registerTagLib(it) }
        tagLibClasses.each { lookup.registerNamespaceDispatcher(it.namespace) }
        metaInfo.tagLibraryLookup = lookup
        metaInfo.grailsApplication = grailsApplication
        metaInfo.initialize()
        GroovyPagesMetaUtils.registerMethodMissingForGSP(PAGE, lookup)
        server = HttpServer.create(new InetSocketAddress(InetAddress.loopbackAddress, port), 0)
        server.createContext('/') { handle(it) }
        server.start()
    }

    static void main(String[] args) {
        def host = new Host(Integer.getInteger('server.port', 8080))
        println "Name explorer at http://localhost:${host.server.address.port}/nameExplorer"
    }

    private void handle(HttpExchange exchange) {
        def path = exchange.requestURI.path
        // Both paths always run index, whatever the _action_ parameter names, unlike Grails, which
        // picks the action for an actionSubmit button from that parameter.
        if (path in ['/nameExplorer', '/nameExplorer/index']) {
            def query = exchange.requestMethod == 'POST' ? exchange.requestBody.getText('UTF-8') : exchange.requestURI.rawQuery
            send(exchange, 200, PAGE.CONTENT_TYPE, render(parameters(query)))
        } else if (path == '/assets/explorer.css') {
            send(exchange, 200, 'text/css;charset=UTF-8', getClass().getResource(path).getText('UTF-8'))
        } else {
            send(exchange, 404, 'text/plain;charset=UTF-8', 'Not found')
        }
    }

    private static Map<String, String> parameters(String query) {
        // A parameter repeated in the query keeps only its last value here, while Grails params
        // holds every value given for it.
        query?.split('&')?.findAll()?.collectEntries {
            it.split('=', 2).collect { URLDecoder.decode(it, 'UTF-8') } + ['']
        } ?: [:]
    }

    private String render(Map<String, String> params) {
        def controller = new NameExplorerController(nameSearcher: nameSearcher)
        controller.metaClass.getParams = { -> params }
        // The page's binding holds only the controller's model and grailsApplication, without the
        // request, session, flash and params variables that Grails also exposes to a page.
        def binding = new GroovyPageBinding(controller.index() + [grailsApplication: grailsApplication])
        def page = PAGE.newInstance()
        page.binding = binding
        def outputContext = OutputContextLookupHelper.lookupOutputContext()
        outputContext.binding = binding
        def out = new StringWriter()
        page.initRun(out, outputContext, metaInfo)
        try {
            page.run()
        } finally {
            page.cleanup()
        }
        out.toString()
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) {
        def bytes = body.getBytes('UTF-8')
        exchange.responseHeaders.set('Content-Type', contentType)
        exchange.sendResponseHeaders(status, bytes.length)
        exchange.responseBody.withStream { it.write(bytes) }
    }
}
