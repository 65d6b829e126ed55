/*
 * Shows the single, slot-less shake setting held by ShakePreference.INSTANCE. The period values 2,
 * 3 and -1 map to the high, low and off labels. Between onStart and onStop the fragment observes
 * that preference and redraws the period button and the guide text. The popup hands clicks to the
 * shared ShakeMenuListener.INSTANCE. When ShakeMonitor reports no sensor, the stored value is
 * ignored and the button is shown as off and disabled.
 */
package com.evdario.screenrec2.setup

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import app.menu.ShakeMenuListener
import app.monitor.ShakeMonitor
import app.prefs.ShakePreference
import com.evdario.screenrec2.R
import app.util.addMenuItem

class SetupShake : Fragment()
{
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		return inflater.inflate(R.layout.item_setup_shake, container, false)
	}

	override fun onDestroyView()
	{
		super.onDestroyView()
	}

	override fun onStart()
	{
		super.onStart()
		// The direct call fills the views at once; the observer only reacts to later changes and
		// is removed in onStop.
		ShakePreference.INSTANCE.observe(this) { updatePeriodViews() }
		updatePeriodViews()
	}

	override fun onStop()
	{
		ShakePreference.INSTANCE.observe(this, null)
		super.onStop()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		// Shown only when the "items" extra is missing or lists this section
		val isListed = (requireActivity().intent?.getSerializableExtra("items") as? Set<Class<*>>)?.contains(SetupShake::class.java) ?: true
		view.visibility = if (isListed) View.VISIBLE else View.GONE
		requireView().findViewById<Button>(R.id.view_period).setOnClickListener {
			createPeriodMenu(it)
		}
	}

	private fun createPeriodMenu(view: View): PopupMenu
	{
		val menu = PopupMenu(view.context, view, Gravity.START)
		menu.setOnMenuItemClickListener(ShakeMenuListener.INSTANCE)

		// These values must match the when branches in updatePeriodViews; any other value would
		// show the unknown string.
		with(menu.menu) {
			addMenuItem(2, view.context.getString(R.string.text_shake_high))
			addMenuItem(3, view.context.getString(R.string.text_shake_low))
			addMenuItem(-1, view.context.getString(R.string.text_shake_off))
		}

		menu.show()

		return menu
	}

	private fun updatePeriodViews()
	{
		// Without a sensor the setting is not read at all, so the button reads off even if a
		// different period is stored.
		if (ShakeMonitor.hasSensor)
		{
			val setting = ShakePreference.INSTANCE.get()
			requireView().findViewById<Button>(R.id.view_period).text = when (setting.period)
			{
				2 -> requireActivity().getString(R.string.text_shake_high)
				3 -> requireActivity().getString(R.string.text_shake_low)
				-1 -> requireActivity().getString(R.string.text_shake_off)
				else -> requireActivity().getString(R.string.unknown)
			}
			// Enabled is set on every refresh because the other branch disables the same button.
			requireView().findViewById<Button>(R.id.view_period).isEnabled = true
			// With period -1 this falls to the unknown string, but the next step hides the guide,
			// so it is never seen; a stored 5 would show unknown both on the button and in a
			// visible guide.
			requireView().findViewById<TextView>(R.id.view_guide).text = when (setting.period)
			{
				2 -> requireActivity().getString(R.string.text_shake_guide1)
				3 -> requireActivity().getString(R.string.text_shake_guide2)
				else -> requireActivity().getString(R.string.unknown)
			}
			requireView().findViewById<TextView>(R.id.view_guide).visibility = when (setting.period)
			{
				-1 -> View.GONE
				else -> View.VISIBLE
			}
		}
		else
		{
			requireView().findViewById<Button>(R.id.view_period).text = requireActivity().getString(R.string.text_shake_off)
			requireView().findViewById<Button>(R.id.view_period).isEnabled = false
			requireView().findViewById<TextView>(R.id.view_guide).visibility = View.GONE
		}
	}
}
