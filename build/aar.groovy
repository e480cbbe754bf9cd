// Runs in generate-sources (gmavenplus): Maven puts no AAR on a class path, so each resolved AAR is unpacked
// under target/aar/, its classes.jar and libs/*.jar go into target/classes (test-scope ones into
// target/test-classes), and Debian's aapt makes R for the app and for each library from all their res/.
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def aarRoot = new File(target, "aar")
def classes = new File(project.build.outputDirectory)
def testClasses = new File(project.build.testOutputDirectory)
def genDir = new File(target, "generated-sources/aapt")
def apkDir = new File(target, "aapt")

def unzip = { File zip, File dest, Closure<Boolean> accept ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.isDirectory() || !accept(e.name)) return
            def out = new File(dest, e.name)
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { input -> out.withOutputStream { it << input } }
        }
    }
}

def resDirs = []
def packages = [] as LinkedHashSet
project.artifacts.findAll { it.type == "aar" }.sort { it.groupId + ":" + it.artifactId }.each { a ->
    def dest = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dest, ".unpacked")
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dest.deleteDir()
        unzip(a.file, dest) { true }
        // aapt 10 does not read two forms that newer libraries use
        def values = new File(dest, "res")
        if (values.exists()) {
            values.eachFileRecurse { f ->
                if (f.name.endsWith(".xml") && f.parentFile.name.startsWith("values")) {
                    def text = f.getText("UTF-8")
                    def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                            .replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                    if (fixed != text) f.setText(fixed, "UTF-8")
                }
            }
        }
        stamp.text = a.toString()
    }
    def into = a.scope == "test" ? testClasses : classes
    def jars = [new File(dest, "classes.jar")]
    def libs = new File(dest, "libs")
    if (libs.exists()) jars.addAll(libs.listFiles().findAll { it.name.endsWith(".jar") })
    jars.findAll { it.exists() }.each { jar -> unzip(jar, into) { String n -> n.endsWith(".class") || n.endsWith(".kotlin_module") } }
    if (a.scope != "test") {
        def res = new File(dest, "res")
        if (res.exists() && res.list().length > 0) resDirs << res
        def rTxt = new File(dest, "R.txt")
        def manifest = new File(dest, "AndroidManifest.xml")
        if (rTxt.exists() && rTxt.length() > 0 && manifest.exists()) {
            def m = manifest.text =~ /package="([^"]+)"/
            if (m.find()) packages << m.group(1)
        }
    }
}

genDir.mkdirs()
apkDir.mkdirs()
def base = project.basedir
def cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", new File(base, "src/main/AndroidManifest.xml").path,
           "-I", project.properties["framework.res"],
           "-J", genDir.path,
           "-F", new File(apkDir, "resources.ap_").path,
           "-S", new File(base, "src/main/res").path]
resDirs.each { cmd += ["-S", it.path] }
def assets = new File(base, "src/main/assets")
if (assets.exists()) cmd += ["-A", assets.path]
if (packages) cmd += ["--extra-packages", packages.join(":")]
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.consumeProcessOutput(out, err)
if (proc.waitFor() != 0) {
    throw new IllegalStateException("aapt failed:\n" + err + out)
}
project.addCompileSourceRoot(genDir.path)
