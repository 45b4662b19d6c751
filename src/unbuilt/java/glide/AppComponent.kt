/*
 * Serves as a model loader factory, a Drawable data opener and a SQLite open helper factory, and
 * also builds a ServiceComponent graph. The mode, fixed at construction, selects which loader
 * createFetcher returns. The context is shared by every method and is set by the two-argument
 * constructor or assigned afterward. buildComponent fills the component's provider fields in
 * order, since later factories read fields stored by earlier steps.
 */
package glide

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import callbacks.OpenHelperCallback
import defaults.DefaultFactory
import factories.ContextFactory
import loader.ContextResourceLoader
import loader.ModelLoader
import loader.ModelLoaderFactory
import loader.ResourceDataOpener
import loader.ResourceLoader
import loader.TypeRegistry
import modules.ContextModule
import providers.CachingProvider
import providers.ValueProvider
import scheduling.SchedulerFactory
import services.ServiceComponent
import services.ServiceModule
import settings.AppPreferences
import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory
import sqliteimpl.DatabaseOpenHelper
import storage.StorageFactory
import stores.StoreFactory
import ui.UiHelper
import widgets.RegistryFactory
import workers.WorkerFactory
import java.io.InputStream

class AppComponent : ModelLoaderFactory, ResourceDataOpener<Drawable>, OpenHelperFactory {
   /**
    * The no-argument constructor uses 4, which createFetcher treats like any value other than 1 or
    * 2.
    */
   val mode: Int
   var context: Context? = null

   constructor() {
      mode = 4
   }

   constructor(context: Context, mode: Int) {
      this.mode = mode
      this.context = context
   }

   override fun createFetcher(registry: TypeRegistry): ModelLoader {
      // Mode 1 hands this object to ResourceLoader as its opener, mode 2 passes a registry-built
      // Integer to InputStream loader, and any other mode gets a ContextResourceLoader.
      if (mode == 1) return ResourceLoader(context, this)

      return if (mode == 2) {
         ResourceLoader(context, registry.build(Integer::class.java, InputStream::class.java))
      } else ContextResourceLoader(context, 2)
   }

   override fun getDataClass(): Class<Drawable> {
      return Drawable::class.java
   }

   override fun loadDrawable(resources: Resources, resId: Int, theme: Resources.Theme?): Drawable {
      // The resources argument is not used; the drawable is resolved from the stored context and
      // the given theme.
      val context = context
      return UiHelper.getDrawable(context, context, resId, theme)
   }

   override fun release(drawable: Drawable) {
      // no-op
   }

   override fun createOpenHelper(configuration: OpenHelperConfiguration): OpenHelper {
      val context = context
      val name = configuration.name as String?
      val callback = configuration.callback as OpenHelperCallback
      // A null or empty name throws before anything is opened.
      if (name == null || name.length == 0) {
         throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
      }
      // The helper is built from a rebuilt configuration using the stored context and true as its
      // last value, whose useNoBackupDirectory is then passed on; the incoming configuration
      // supplies only the name and callback.
      val noBackupConfiguration = OpenHelperConfiguration(context, name, callback, true)
      return DatabaseOpenHelper(
         noBackupConfiguration.context as Context,
         noBackupConfiguration.name as String,
         noBackupConfiguration.callback as OpenHelperCallback,
         noBackupConfiguration.useNoBackupDirectory
      )
   }

   /** Wires up the service component; the context has to be set first. */
   fun buildComponent(): ServiceComponent {
      val context = context
         ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
      // Every provider below shares the one ValueProvider for the context.
      val component = ServiceComponent()
      component.moduleProvider = CachingProvider.wrap(ServiceModule.instance)
      val contextProvider = ValueProvider(context, 0)
      component.contextProvider = contextProvider
      val contextModule = ContextModule(contextProvider, 12)
      component.registryProvider = CachingProvider.wrap(RegistryFactory(23, contextProvider, contextModule))
      val sharedContextProvider = component.contextProvider
      component.namesFactory = ContextFactory(sharedContextProvider, 27)
      val storageProvider = CachingProvider.wrap(StorageFactory(sharedContextProvider, 1))
      val namesFactory = component.namesFactory
      // The same storeProvider instance fills several argument positions of the preferences and
      // later factories.
      val storeProvider = CachingProvider.wrap(StoreFactory(14, namesFactory, storageProvider))
      component.storeProvider = storeProvider
      val defaultFactory = DefaultFactory(15)
      val preferencesContextProvider = component.contextProvider
      val preferences = AppPreferences(preferencesContextProvider, storeProvider, defaultFactory, 21)
      val moduleProvider = component.moduleProvider
      val registryProvider = component.registryProvider
      val uploaderFactory = com.google.ads.mediation.applovin.c_2(
         moduleProvider, registryProvider, preferences, storeProvider, storeProvider, 4
      )
      val workerFactory = WorkerFactory(
         preferencesContextProvider, registryProvider, storeProvider, preferences, moduleProvider,
         storeProvider, storeProvider, 2
      )
      val schedulerFactory = SchedulerFactory(moduleProvider, storeProvider, preferences, storeProvider, 8)
      // runtimeProvider is the last field set and is built from the three factories just created.
      component.runtimeProvider = CachingProvider.wrap(AppPreferences(uploaderFactory, workerFactory, schedulerFactory, 13))
      return component
   }
}
