// Runs inside Maven (gmavenplus-plugin execute, phase initialize) with `project`, `session`, `log` bound.
//
// 0. The dependencies declared in the pom's never-activated profile "android-deps" are resolved here,
//    with Gradle's rules instead of Maven's, because Maven cannot resolve AndroidX/Google POMs:
//      - POMs name AAR-only artifacts without <type>aar</type> (e.g. material -> appcompat), so Maven
//        asks for a .jar that does not exist; here a dependency whose POM says <packaging>aar</packaging>
//        is taken as the AAR.
//      - POMs pin siblings with ranges like [1.7.6]; Maven fails on non-overlapping ranges, Gradle takes
//        the highest version; here the highest version wins (pins in <dependencyManagement> still force).
//    The resulting artifacts are added to the project's resolved artifacts, with their scopes.
// 1. Every AAR is unpacked once into target/aars/<g>/<a>-<v>/ and its Maven Artifact points at its
//    classes.jar, with an artifact handler that says "added to class path". From then on
//    project.compileClasspathElements / testClasspathElements (used by kotlin-maven-plugin,
//    maven-compiler-plugin and surefire) contain the AAR classes. libs/*.jar inside an AAR are merged in.
// 2. Runtime-scoped dependencies (Gradle "implementation" deps in the POMs) are promoted to compile
//    scope, so code may use them directly (set -Daar.promoteRuntime=false to keep Maven's scopes).
// 3. aapt (Debian package "aapt") links the app's res/ + every AAR's res/ into target/resources.ap_
//    and writes R.java for the app package; for every AAR that has an R.txt, an R.java with just
//    that library's symbols (final ids taken from the app's R.txt) is written for the AAR's package.
//    The generated directory is added as a compile source root.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyGraphTransformer
import org.eclipse.aether.graph.Dependency as AetherDependency
import org.eclipse.aether.graph.DependencyNode
import org.eclipse.aether.graph.Exclusion
import org.eclipse.aether.resolution.DependencyRequest
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer
import org.eclipse.aether.util.graph.transformer.ConflictResolver
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner
import org.eclipse.aether.util.graph.visitor.PreorderNodeListGenerator
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

def t0 = System.currentTimeMillis()
// pom <properties>, overridden by -D on the command line (project.properties alone would miss those)
def props = new Properties()
props.putAll(project.properties)
props.putAll(session.userProperties)
File buildDir = new File(project.build.directory)
File aarRoot = new File(buildDir, 'aars')
aarRoot.mkdirs()

// ---------------------------------------------------------------- out-of-build list -> Ant exclude patterns
// Each line of build/out-of-build.txt: a path under src.root (a file, or a folder: all below it), then its reason.
File srcRoot = new File(props['src.root'])
File outList = new File(props['src.outOfBuild'])
File patterns = new File(props['src.excludes'])
patterns.parentFile.mkdirs()
patterns.withWriter('UTF-8') { w ->
    if (outList.exists()) outList.eachLine('UTF-8') { line ->
        String path = line.trim().split(/\s+/, 2)[0]
        if (!path || path.startsWith('#')) return
        w << (new File(srcRoot, path).isDirectory() ? path.replaceAll('/+$', '') + '/**' : path) << '\n'
    }
}

// ---------------------------------------------------------------- 0. resolve the android-deps profile
def interp = { String v -> v == null ? null : v.replaceAll(/\$\{([^}]+)\}/) { all, k -> props.getProperty(k) ?: (k == 'project.version' ? project.version : all) } }
def profile = project.model.profiles.find { it.id == 'android-deps' }
if (profile != null && !profile.dependencies.isEmpty()) {
    RepositorySystem system = session.container.lookup(RepositorySystem)
    def rs = new DefaultRepositorySystemSession(session.repositorySession)
    File localRepo = rs.localRepository.basedir
    Map packagingCache = [:]
    def packagingOf = { org.eclipse.aether.artifact.Artifact a ->
        String key = "${a.groupId}:${a.artifactId}:${a.version}"
        packagingCache.computeIfAbsent(key) {
            File pom = new File(localRepo, "${a.groupId.replace('.', '/')}/${a.artifactId}/${a.baseVersion}/${a.artifactId}-${a.baseVersion}.pom")
            def m = pom.exists() ? (pom.getText('UTF-8') =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/) : null
            (m != null && m.find()) ? m.group(1) : 'jar'
        }
    }
    // jar-typed references to AAR-only artifacts -> aar (before conflict ids are computed)
    // groups never wanted on Android, e.g. JetBrains Compose Multiplatform (its -desktop jars duplicate
    // androidx.compose classes; for Android Gradle maps it to androidx.compose). -Dandroid.excludeGroups=a.b.,c.d.
    List dropGroups = (props['android.excludeGroups'] ?: 'org.jetbrains.compose.').split(',')*.trim().findAll { it }
    def aarFixer = { DependencyNode root, ctx ->
        Set pruned = Collections.newSetFromMap(new IdentityHashMap())
        def prune
        prune = { DependencyNode n -> if (pruned.add(n)) {
            n.children.removeIf { c -> c.artifact != null && dropGroups.any { g -> c.artifact.groupId.startsWith(g) } }
            n.children.each { prune(it) } } }
        prune(root)
        List all = []
        Set seen = Collections.newSetFromMap(new IdentityHashMap())
        def walk
        walk = { DependencyNode n -> if (seen.add(n)) { all << n; n.children.each { walk(it) } } }
        walk(root)
        if (props['android.debugGA']) all.findAll { it.artifact != null && "${it.artifact.groupId}:${it.artifact.artifactId}".contains(props['android.debugGA']) }.each { n ->
            log.info("debug: ${n.artifact} scope=${n.dependency?.scope} range=${n.versionConstraint} premanaged=${n.getData()}")
        }
        def isJar = { n -> n.dependency != null && n.artifact.extension == 'jar' && !n.artifact.classifier }
        Set aarGAs = all.findAll { n -> n.dependency != null && n.artifact.extension == 'aar' }.collect { "${it.artifact.groupId}:${it.artifact.artifactId}" } as Set
        all.findAll { isJar(it) && packagingOf(it.artifact) == 'aar' }.each { aarGAs << "${it.artifact.groupId}:${it.artifact.artifactId}" }
        // a jar reference whose POM says aar, or whose G:A is an AAR elsewhere in the graph (e.g. an old version with no POM served)
        all.findAll { isJar(it) && "${it.artifact.groupId}:${it.artifact.artifactId}" in aarGAs }.each { n ->
            def a = n.artifact
            n.artifact = new AetherArtifact(a.groupId, a.artifactId, '', 'aar', a.version)
        }
        root
    } as DependencyGraphTransformer
    // Gradle-like: the highest version among all candidates wins (ranges in POMs are not enforced)
    def highest = new ConflictResolver.VersionSelector() {
        void selectVersion(ConflictResolver.ConflictContext c) {
            if (props['android.debugGA'] && c.items.any { "${it.node.artifact.groupId}:${it.node.artifact.artifactId}".contains(props['android.debugGA']) })
                log.info("debug conflict: " + c.items.collect { "${it.node.artifact}@${it.depth}" })
            def best = null
            c.items.each { it -> if (best == null || it.node.version.compareTo(best.node.version) > 0 ||
                    (it.node.version.compareTo(best.node.version) == 0 && it.depth < best.depth)) best = it }
            c.winner = best
        }
    }
    rs.dependencyGraphTransformer = new ChainedDependencyGraphTransformer(aarFixer,
            new ConflictResolver(highest, new JavaScopeSelector(), new SimpleOptionalitySelector(), new JavaScopeDeriver()),
            new JavaDependencyContextRefiner())
    def typeReg = rs.artifactTypeRegistry
    def managedVersion = { d -> project.dependencyManagement?.dependencies?.find { m -> m.groupId == d.groupId && m.artifactId == d.artifactId }?.version }
    def toAether = { d, boolean managedEntry = false ->
        String ext = (d.type == null || d.type == 'jar' || d.type == 'test-jar') ? 'jar' : (typeReg.get(d.type)?.extension ?: d.type)
        def art = new AetherArtifact(interp(d.groupId), interp(d.artifactId), interp(d.classifier) ?: (d.type == 'test-jar' ? 'tests' : ''), ext, interp(d.version ?: managedVersion(d)))
        new AetherDependency(art, d.scope ?: (managedEntry ? '' : 'compile'), d.optional == 'true', d.exclusions.collect { e -> new Exclusion(e.groupId, e.artifactId, '*', '*') })
    }
    def managed = (project.dependencyManagement?.dependencies ?: []).collect { toAether(it, true) }
    def declared = profile.dependencies.collect { toAether(it) }
    // Kotlin-multiplatform roots (e.g. koin-core) whose POM does not lead to the JVM/Android classes:
    // follow the Gradle module metadata (.module, "available-at") like Gradle does, then collect again.
    Map redirects = [:]
    def kmpTargets = { org.eclipse.aether.artifact.Artifact a ->
        try {
            def mod = system.resolveArtifact(rs, new org.eclipse.aether.resolution.ArtifactRequest(
                    new AetherArtifact(a.groupId, a.artifactId, '', 'module', a.version), project.remoteProjectRepositories, null)).artifact.file
            def json = new groovy.json.JsonSlurper().parse(mod)
            def lib = { v, String platform -> v.attributes?.'org.jetbrains.kotlin.platform.type' == platform &&
                    v.attributes?.'org.gradle.category' == 'library' && v.attributes?.'com.android.build.api.attributes.BuildTypeAttr' != 'debug' }
            def v = json.variants.find { lib(it, 'androidJvm') } ?: json.variants.find { lib(it, 'jvm') }
            if (v == null) return []
            if (v.'available-at') return [[group: v.'available-at'.group, module: v.'available-at'.module, version: v.'available-at'.version]]
            // e.g. org.jetbrains.compose.runtime:runtime -> androidx.compose.runtime:runtime for Android
            v.dependencies.collect { d -> [group: d.group, module: d.module, version: d.version?.strictly ?: d.version?.requires] }.findAll { it.version }
        } catch (Exception e) { [] }
    }
    def isMetadataOnlyJar = { File f ->
        if (f == null || !f.name.endsWith('.jar')) return false
        new ZipFile(f).withCloseable { z -> !z.entries().any { it.name.endsWith('.class') } && z.getEntry('META-INF/kotlin-project-structure-metadata.json') != null }
    }
    def collected, resolved
    for (int pass = 0; pass < 4; pass++) {
        def req = new CollectRequest(declared + redirects.values().toList(), managed, project.remoteProjectRepositories)
        req.rootArtifact = new AetherArtifact(project.groupId, project.artifactId, 'pom', project.version)
        collected = system.collectDependencies(rs, req)
        resolved = system.resolveDependencies(rs, new DependencyRequest(collected.root, null))
        def failed = resolved.artifactResults.findAll { !it.resolved }
        if (failed) throw new RuntimeException("android-deps: not resolved: " + failed*.request*.artifact)
        def all = new PreorderNodeListGenerator(); collected.root.accept(all)
        Set present = all.nodes.findAll { it.dependency }.collect { "${it.artifact.groupId}:${it.artifact.artifactId}" } as Set
        int before = redirects.size()
        all.nodes.each { n ->
            if (n.dependency == null || n.artifact.extension != 'jar' || !isMetadataOnlyJar(n.artifact.file)) return
            kmpTargets(n.artifact).each { t ->
                String key = "${t.group}:${t.module}"
                if (key in present || redirects.containsKey(key)) return
                def tpom = new AetherArtifact(t.group, t.module, '', 'pom', t.version)
                try { system.resolveArtifact(rs, new org.eclipse.aether.resolution.ArtifactRequest(tpom, project.remoteProjectRepositories, null)) } catch (Exception e) { }
                String ext = packagingOf(tpom) == 'aar' ? 'aar' : 'jar'
                redirects[key] = new AetherDependency(new AetherArtifact(t.group, t.module, '', ext, t.version), n.dependency.scope)
                log.info("android-deps: ${n.artifact.groupId}:${n.artifact.artifactId}:${n.artifact.version} -> ${key}:${t.version} (Gradle module metadata)")
            }
        }
        if (redirects.size() == before) break
    }
    def nodes = new PreorderNodeListGenerator(); collected.root.accept(nodes)
    def jarLike = new DefaultArtifactHandler('jar'); jarLike.extension = 'jar'; jarLike.language = 'java'; jarLike.addedToClasspath = true
    def added = new LinkedHashSet(project.artifacts)
    Set have = added.collect { "${it.groupId}:${it.artifactId}:${it.type}:${it.classifier ?: ''}" } as Set
    def report = new StringBuilder()
    nodes.nodes.each { DependencyNode n ->
        if (n.dependency == null || n.artifact.file == null) return
        def a = n.artifact
        String type = a.extension == 'aar' ? 'aar' : 'jar'
        if (!have.add("${a.groupId}:${a.artifactId}:${type}:${a.classifier ?: ''}")) return
        def ma = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId, a.version, n.dependency.scope,
                type, a.classifier ?: null, type == 'jar' ? jarLike : new DefaultArtifactHandler('aar'))
        ma.file = a.file
        ma.resolved = true
        added << ma
        report << "  ${a.groupId}:${a.artifactId}:${type}:${a.version} (${n.dependency.scope})\n"
    }
    project.resolvedArtifacts = added
    new File(buildDir, 'android-deps.txt').text = report.toString()
    log.info("android-deps: ${added.size()} artifacts resolved with Gradle rules (list: target/android-deps.txt) in ${System.currentTimeMillis() - t0} ms")
}

// AAR res/ is written for aapt2; Debian's aapt is aapt1 (Android 10). Rewrite the few aapt2-only forms:
//  <id name=x/> -> <item type="id" name=x/>;  <macro> definitions inlined into @macro/ references;
//  duplicate <attr> inside one <declare-styleable> dropped.
def sanitizeForAapt1(File res) {
    Map macros = [:]
    res.eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
            (f.getText('UTF-8') =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
        }
    }
    def expand
    expand = { String v, int depth -> depth > 10 ? v : v.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? expand(macros[n], depth + 1) : all } }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        String t = f.getText('UTF-8'), o = t
        if (f.parentFile.name.startsWith('values')) {
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
            t = t.replaceAll(/(?s)<macro\s+name="[^"]+"\s*>.*?<\/macro>/, '')
            // aapt1 refuses fractions in <dimen>
            t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            t = t.replaceAll(/(?s)<declare-styleable\b[^>]*>.*?<\/declare-styleable>/) { String block ->
                Set names = [] as Set
                block.replaceAll(/(?s)<attr\s[^>]*?name="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { all, n, rest -> names.add(n) ? all : '' }
                     // a format on android:xxx is read as a redefinition by aapt1
                     .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
                     .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
            }
        } else {
            // aapt2 accepts @id/x for ids declared nowhere; aapt1 needs @+id/x
            t = t.replaceAll(/"@id\//, '"@+id/')
        }
        if (t.contains('@macro/')) t = expand(t, 0)
        if (t != o) f.write(t, 'UTF-8')
    }
}

def handler = new DefaultArtifactHandler('aar')
handler.extension = 'aar'
handler.language = 'java'
handler.addedToClasspath = true

def libs = []   // [pkg, dir] in dependency order
int promoted = 0
project.artifacts.each { a ->
    if (props['aar.promoteRuntime'] != 'false' && a.scope == 'runtime') { a.scope = 'compile'; promoted++ }
    if (a.type != 'aar' || a.file == null || !a.file.name.endsWith('.aar')) return
    File aar = a.file
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    File stamp = new File(dir, '.unpacked-v4')
    if (!stamp.exists() || stamp.lastModified() < aar.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(aar).withCloseable { z ->
            z.entries().each { e ->
                String n = e.name
                if (e.directory) return
                if (n == 'classes.jar' || n == 'AndroidManifest.xml' || n == 'R.txt' || n.startsWith('res/') || n.startsWith('libs/') || n.startsWith('assets/')) {
                    File out = new File(dir, n)
                    out.parentFile.mkdirs()
                    out.withOutputStream { os -> os << z.getInputStream(e) }
                }
            }
        }
        // merge libs/*.jar (rare) into classes.jar so one file per AAR goes on the class path
        File libsDir = new File(dir, 'libs')
        if (libsDir.isDirectory()) {
            File merged = new File(dir, 'classes-merged.jar')
            Set seen = [] as Set
            merged.withOutputStream { fos ->
                new ZipOutputStream(fos).withCloseable { zos ->
                    ([new File(dir, 'classes.jar')] + (libsDir.listFiles().findAll { it.name.endsWith('.jar') } as List)).each { jar ->
                        if (!jar.exists()) return
                        new ZipInputStream(jar.newInputStream()).withCloseable { zis ->
                            ZipEntry ze
                            while ((ze = zis.nextEntry) != null) {
                                if (ze.directory || !seen.add(ze.name)) continue
                                zos.putNextEntry(new ZipEntry(ze.name)); zos << zis; zos.closeEntry()
                            }
                        }
                    }
                }
            }
            new File(dir, 'classes.jar').delete()
            merged.renameTo(new File(dir, 'classes.jar'))
        }
        File res = new File(dir, 'res')
        if (res.isDirectory()) sanitizeForAapt1(res)
        stamp.text = aar.path
    }
    File classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = handler
    }
    File manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def m = (manifest.text =~ /package\s*=\s*"([^"]+)"/)
        if (m.find()) libs << [pkg: m.group(1), dir: dir, ga: "${a.groupId}:${a.artifactId}"]
    }
}
log.info("android-aars: ${libs.size()} AARs on the class path, ${promoted} runtime deps promoted to compile (${System.currentTimeMillis() - t0} ms)")

// ---------------------------------------------------------------- resources: aapt -> R.java
if (props['android.skipResources'] == 'true') return
File genDir = new File(buildDir, 'generated-sources/r')
File resDir = new File(props['android.res'])
File manifestFile = new File(props['android.manifest'])
File platform = new File(buildDir, 'android/aapt-platform.jar')
File apk = new File(buildDir, 'resources.ap_')
File symDir = new File(buildDir, 'r-symbols')
String appPkg = props['android.package']

List resDirs = []
if (resDir.isDirectory()) resDirs << resDir
libs.each { l -> File r = new File(l.dir, 'res'); if (r.isDirectory() && r.list().length > 0) resDirs << r }

// inputs fingerprint: skip aapt when nothing changed
String fp = (resDirs.collect { d -> d.path + ':' + d.lastModified() } + [manifestFile.path + ':' + manifestFile.lastModified()]).join('\n')
resDirs.each { d -> if (d == resDir) d.eachFileRecurse { f -> fp += '\n' + f.path + ':' + f.lastModified() } }
if (new File(project.basedir, 'src/main/assets').isDirectory()) new File(project.basedir, 'src/main/assets').eachFileRecurse { f -> fp += '\n' + f.path + ':' + f.lastModified() }
File fpFile = new File(buildDir, 'r-symbols/.inputs')
if (!(fpFile.exists() && fpFile.text == fp && apk.exists() && genDir.isDirectory())) {
    genDir.deleteDir(); genDir.mkdirs(); symDir.mkdirs()
    def cmd = [props['aapt.executable'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', manifestFile.path, '-I', platform.path, '-J', genDir.path, '-F', apk.path,
               '--output-text-symbols', symDir.path, '--custom-package', appPkg]
    resDirs.each { d -> cmd += ['-S', d.path] }
    File assetsDir = new File(project.basedir, 'src/main/assets')
    if (assetsDir.isDirectory()) cmd += ['-A', assetsDir.path]
    log.info("android-aars: aapt with ${resDirs.size()} res dirs")
    def proc = cmd.execute()
    def sout = new StringBuilder(), serr = new StringBuilder()
    proc.consumeProcessOutput(sout, serr)
    int rc = proc.waitFor()
    if (rc != 0) {
        throw new RuntimeException("aapt failed (${rc}):\n" + serr.toString().readLines().take(60).join('\n'))
    }

    // final ids from the app's R.txt:  "int type name 0x7f..." / "int[] styleable Name { ... }"
    Map finalIds = [:]
    new File(symDir, 'R.txt').eachLine { line ->
        def p = line.split(' ', 4)
        if (p.length == 4) finalIds["${p[1]}/${p[2]}"] = [p[0], p[3]]
    }
    int nPkgs = 0, nFields = 0
    libs.findAll { it.pkg != appPkg }.groupBy { it.pkg }.each { pkg, ls ->
        Map<String, Map> byType = new TreeMap()
        ls.each { l ->
            File rtxt = new File(l.dir, 'R.txt')
            if (!rtxt.exists()) return
            rtxt.eachLine { line ->
                def p = line.split(' ', 4)
                if (p.length < 3) return
                def f = finalIds["${p[1]}/${p[2]}"]
                if (f == null) return
                byType.computeIfAbsent(p[1]) { new TreeMap() }[p[2]] = f
            }
        }
        if (byType.isEmpty()) return
        File out = new File(genDir, pkg.replace('.', '/') + '/R.java')
        out.parentFile.mkdirs()
        out.withWriter('UTF-8') { w ->
            w << "/* generated from R.txt of ${ls*.ga.join(', ')} */\npackage ${pkg};\n\npublic final class R {\n"
            byType.each { type, fields ->
                w << "  public static final class ${type} {\n"
                fields.each { name, f -> w << "    public static final ${f[0]} ${name} = ${f[1]};\n"; nFields++ }
                w << "  }\n"
            }
            w << "}\n"
        }
        nPkgs++
    }
    fpFile.text = fp
    log.info("android-aars: resources.ap_ + R.java for ${appPkg} and ${nPkgs} library packages (${nFields} fields) in ${System.currentTimeMillis() - t0} ms")
} else {
    log.info("android-aars: resources up to date")
}
// ---------------------------------------------------------------- R classes of the app's own packages
// The sources import R from many packages of their own (com.is.android.billetique.nfc.R, resources.R, ...): like
// Android's non-namespaced R, each holds the app's ids; here only the symbols that the files using it name.
File appRDir = new File(buildDir, 'generated-sources/r-app')
appRDir.deleteDir(); appRDir.mkdirs()
Map<String, String[]> allIds = [:]
new File(symDir, 'R.txt').eachLine { line -> def p = line.split(' ', 4); if (p.length == 4) allIds["${p[1]}/${p[2]}"] = [p[0], p[3]] as String[] }
Set skipPkgs = ([appPkg] + libs*.pkg + (props['android.ownRPackages'] ?: '').split(',')*.trim()) as Set
Map<String, Set> wanted = [:].withDefault { new TreeSet() }
srcRoot.eachFileRecurse { f ->
    if (!(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
    String t = f.getText('UTF-8')
    if (!t.contains('R.') && !t.contains('.R as ')) return
    def pm = (t =~ /(?m)^\s*package\s+([\w.`]+)/)
    String own = pm.find() ? pm.group(1).replace('`', '') : ''
    // plain R: the imported R (or the file's own package); `import X.R as Y`: Y.type.name; a.b.R.type.name: a.b
    Map<String, String> refs = [:]
    def im = (t =~ /(?m)^\s*import\s+([\w.`]+)\.R\s*;?\s*$/)
    refs[/\bR/] = im.find() ? im.group(1).replace('`', '') : own
    (t =~ /(?m)^\s*import\s+([\w.`]+)\.R\s+as\s+(\w+)\s*$/).each { m -> refs[/\b${m[2]}/] = m[1].replace('`', '') }
    Closure want = { String rPkg, String type, String name ->
        if (rPkg && !(rPkg in skipPkgs) && rPkg.split('\\.').every { it ==~ /[A-Za-z_][A-Za-z0-9_]*/ }) wanted[rPkg] << "${type}/${name}"
    }
    refs.each { alias, rPkg -> (t =~ /(?<![\w.])${alias}\.([a-z]+)\.([A-Za-z0-9_]+)/).each { m -> want(rPkg, m[1], m[2]) } }
    (t =~ /(?<![\w.`])([a-z][\w`]*(?:\.[\w`]+)*)\.R\.([a-z]+)\.([A-Za-z0-9_]+)/).each { m ->
        String p = m[1].replace('`', ''); if (!(p ==~ /androidx?(\..*)?/)) want(p, m[2], m[3]) }
}
int nApp = 0
wanted.each { pkg, syms ->
    Map<String, Map> byType = new TreeMap()
    syms.each { String key ->
        String type = key.split('/')[0], name = key.split('/')[1]
        def f = allIds[key]
        if (f != null) byType.computeIfAbsent(type) { new TreeMap() }[name] = f
        if (type == 'styleable') allIds.each { k, v -> if (k.startsWith("styleable/${name}_")) byType.computeIfAbsent(type) { new TreeMap() }[k.substring(10)] = v }
    }
    File out = new File(appRDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "/* generated: the app's resource ids that the files using ${pkg}.R name */\npackage ${pkg};\n\npublic final class R {\n"
        byType.each { type, fields ->
            w << "  public static final class ${type} {\n"
            fields.each { name, f -> w << "    public static final ${f[0]} ${name} = ${f[1]};\n" }
            w << "  }\n"
        }
        w << "}\n"
    }
    nApp++
}
log.info("android-aars: R classes for ${nApp} of the app's own packages")
project.addCompileSourceRoot(genDir.path)
project.addCompileSourceRoot(appRDir.path)
