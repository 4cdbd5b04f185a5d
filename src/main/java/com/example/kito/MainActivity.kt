/*
 * Hosts the main screen, with a toolbar and a bottom navigation bar tied to one navigation
 * controller, plus a button that opens the add sheet. A shared GraphViewmodel carries the state
 * between them. Menu items move its currentMonth forward or back, and navigateToEntry stores a
 * date and a redirect flag there before switching to the entries tab.
 */
package com.example.kito

import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.example.kito.databinding.ActivityMainBinding
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import java.time.LocalDate

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var appBarConfiguration : AppBarConfiguration
    /**
     * The viewModels delegate creates this lazily, giving one instance for the activity that
     * survives configuration changes.
     */
    private val viewmodel : GraphViewmodel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        
        val navHost = supportFragmentManager.findFragmentById( R.id.nav_host_fragment) as NavHostFragment
        val navController: NavController = navHost.navController

        // The four tab destinations count as top-level, so none of them shows an up arrow. No
        // drawer is attached, and the fallback listener returns false, so an unhandled up falls
        // through to the superclass.
        appBarConfiguration = AppBarConfiguration.Builder(R.id.fragment_entries, R.id.fragment_graph, R.id.fragment_calendar,R.id.fragment_account)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Reading viewmodel here makes the lazy delegate create the ViewModel during onCreate
        // rather than on its first later use.
        Log.i("this single log saves the app", viewmodel.loading.value.toString())
        binding.fab.setOnClickListener {
                AddModalBottomSheet().show(supportFragmentManager, AddModalBottomSheet.TAG)
        }
        
        binding.navbar.setupWithNavController(navController) 
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated only when the selected tab is neither entries nor account.
        // Returning true either way keeps the options menu enabled.
        if (binding.navbar.selectedItemId != R.id.fragment_entries && binding.navbar.selectedItemId != R.id.fragment_account) {
            menuInflater.inflate(R.menu.menu_main, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when(item.itemId){
        R.id.action_right -> {
            // The safe call leaves a null month null. Otherwise the month advances by exactly one.
            viewmodel.currentMonth.value = viewmodel.currentMonth.value?.nextMonth; true
        }
        // The home item, normally the toolbar's up button, is used here to step currentMonth back
        // one month.
        android.R.id.home -> {
            viewmodel.currentMonth.value = viewmodel.currentMonth.value?.previousMonth; true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

    fun navigateToEntry(date: LocalDate){
        // Both values are set before the tab changes, so they are already in place when selecting
        // the entries item triggers navigation.
        viewmodel.entryRedirect.value = date
        viewmodel.isRedirecting.value = true
        binding.navbar.selectedItemId = R.id.fragment_entries
    }
}
